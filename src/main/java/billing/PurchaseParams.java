package billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

/**
 * The purchase flow's parameters (Play Billing's BillingFlowParams).
 */
public class PurchaseParams {
    public String accountId;
    public String profileId;
    public UpdateParams updateParams;
    public boolean packageNameSet;
    public zzu productParamsList;
    public ArrayList skuDetailsList;
    public boolean personalizedOffer;

    public static class UpdateParams {
        public String oldPurchaseToken;
        /**
         * Proration mode stays 0 unless the caller sets it.
         */
        public int replaceMode = 0;
    }

    public static final class ProductParams {
        public final ProductDetails productDetails;
        public final String offerToken;

        /**
         * Copies the builder's fields once, so later changes to the builder do not affect this
         * ProductParams.
         */
        public ProductParams(PurchaseParams.ProductParams.Builder builder) {
            this.productDetails = builder.productDetails;
            this.offerToken = builder.offerToken;
        }

        public static class Builder {
            public ProductDetails productDetails;
            public String offerToken;
        }
    }
}

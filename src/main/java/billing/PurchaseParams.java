package billing;

import com.google.android.gms.internal.play_billing.zzu;

import java.util.ArrayList;

public class PurchaseParams {
    public String sku;
    public String oldSku;
    public UpdateInfo subscriptionUpdateParams;
    public boolean isSubscription;
    public zzu skuDetails;
    public ArrayList skuDetailsList;
    public boolean shouldReplace;

    public static class UpdateInfo {
        public String oldSku;
        /**
         * Proration mode stays 0 unless the caller sets it.
         */
        public int replaceSkusProrationMode = 0;
    }

    public static final class Params {
        public final ProductDetails skuDetails;
        public final String accountId;

        /**
         * Copies the builder's fields once, so later changes to the builder do not affect this
         * Params.
         */
        public Params(PurchaseParams.Params.Builder builder) {
            this.skuDetails = builder.skuDetails;
            this.accountId = builder.accountId;
        }

        public static class Builder {
            public ProductDetails skuDetails;
            public String accountId;
        }
    }
}

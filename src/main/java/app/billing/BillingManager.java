/*
 * Billing is set up once through initBilling. After the connection reports ready, it stores the
 * connection, requests the product's details into productDetailsMap, and queries owned in-app
 * purchases. Owned purchases reach onPurchasesUpdated just like the result of a new purchase flow.
 * That method is the only place isPurchased becomes true, and it also acknowledges any owned
 * purchase not yet acknowledged.
 */
package app.billing;

import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ads2.BillingListener;
import billing.AcknowledgePurchaseParams;
import billing.BillingClientImpl;
import billing.BillingOperations;
import billing.BillingResult;
import billing.ConnectionManager;
import billing.ProductDetails;
import billing.ProductDetailsParams;
import billing.PurchasesUpdatedListener;
import purchase.AcknowledgeHandler;

/**
 * The in-app purchase: the ad-free product's details (its price) and whether the user owns it,
 * which the ad code reads before every request. Both come from the billing service; only a
 * purchase it reports sets isPurchased.
 */
public class BillingManager implements PurchasesUpdatedListener {
    /** The ad-free product. */
    public static final String PRODUCT_ID = "android.test.purchased";

    public static BillingManager instance;
    /** The billing client's connection, once the service is set up; null while it is not. */
    public static ConnectionManager connection;

    /** True once the ad-free purchase is owned. */
    public boolean isPurchased;
    public BillingOperations billingClient;
    /**
     * Keyed by productId; filled by the details query and empty until it answers.
     */
    public final Map<String, ProductDetails> productDetailsMap = new HashMap<>();
    /** 1 while the offer runs without its old price. */
    public int discount;
    public BillingListener listener;
    /** The product and type (1 in-app) of the purchase flow last started. */
    public String productId;
    public int purchaseType;

    public static synchronized BillingManager getInstance() {
        if (instance == null) instance = new BillingManager();
        return instance;
    }

    /** Connects to the billing service, then loads the product's details and what the user owns. */
    public void initBilling(Context context) {
        // Uses the application context, so the client does not hold on to the calling activity.
        BillingClientImpl client = new BillingClientImpl(context.getApplicationContext(), this);
        billingClient = client;
        client.startConnection(() -> {
            // A connection that is not ready stops here, leaving connection as it was and running
            // no query.
            if (!client.isReady()) return;
            connection = client.broadcastManager;
            ProductDetailsParams.Product.Builder product = new ProductDetailsParams.Product.Builder();
            product.productId = PRODUCT_ID;
            product.productType = "inapp";
            ProductDetailsParams params = new ProductDetailsParams(new ProductDetailsParams.Builder()
                    .setProductList(Collections.singletonList(new ProductDetailsParams.Product(product))));
            client.queryProductDetailsAsync(params, (result, details) -> {
                // Results are merged in; a product seen again replaces its earlier details.
                for (ProductDetails item : details) productDetailsMap.put(item.productId, item);
            });
            client.queryPurchasesAsync("inapp", this::onPurchasesUpdated);
        });
    }

    /** A purchase flow's result, or what the user owns: the ad-free product, once purchased. */
    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        Log.d("PurchaseEG", "onPurchasesUpdated: " + result);
        // A non-zero response code (0 is success in the billing library) or a null list changes
        // nothing, so isPurchased is never cleared here.
        if (result.responseCode != 0 || purchases == null) return;
        for (Purchase purchase : purchases) {
            // Only the purchased state counts; a pending purchase or one for another product is
            // skipped.
            if (!purchase.getProducts().contains(PRODUCT_ID) || purchase.getPurchaseState() != Purchase.PURCHASED) continue;
            isPurchased = true;
            // Only unacknowledged purchases are sent for acknowledgement, with AcknowledgeHandler
            // receiving the result.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                params.purchaseToken = purchase.getPurchaseToken();
                ((BillingClientImpl) billingClient).acknowledgePurchase(params, new AcknowledgeHandler());
            }
        }
    }
}

/*
 * Implemented by the app and reached through BillingConnection; BillingClientImpl.deliverResult
 * always passes null purchases.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

/** Hears the result of a purchase flow; purchases is null when it ended without one. */
public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}

/*
 * Callback that receives the result of a purchases query together with the purchases found.
 */
package billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}

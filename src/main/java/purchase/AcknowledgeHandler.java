/*
 * Writes every acknowledge result it receives to the debug log under the PurchaseEG tag and does
 * nothing else with it.
 */
package purchase;

import android.util.Log;

import billing.AcknowledgePurchaseResponseListener;
import billing.BillingResult;

/** Hears a failed acknowledge of the purchase (the billing client logs a successful one). */
public class AcknowledgeHandler implements AcknowledgePurchaseResponseListener {
    @Override
    public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Log.d("PurchaseEG", "onAcknowledgePurchaseResponse: " + billingResult);
    }
}

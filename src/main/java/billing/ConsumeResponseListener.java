/*
 * Callback that receives the result of a consume request along with the purchase token.
 */
package billing;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

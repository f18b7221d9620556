/*
 * BillingClientImpl.acknowledgePurchase calls this back with a single BillingResult and no further
 * data.
 */
package billing;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

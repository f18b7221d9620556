/*
 * Runnable that reports a failed acknowledgement by passing errorResult to the listener.
 */
package billing;

public final class ErrorNotifier implements Runnable {
    public final AcknowledgePurchaseResponseListener listener;

    public ErrorNotifier(AcknowledgePurchaseResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        AcknowledgePurchaseResponseListener listener = this.listener;
        BillingResult errorResult = BillingResponseCode.errorResult;
        // The listener is cast to purchase.AcknowledgeHandler, so any other implementation of the
        // listener interface throws ClassCastException here.
        purchase.AcknowledgeHandler acknowledgeHandler = (purchase.AcknowledgeHandler) listener;
        acknowledgeHandler.onAcknowledgePurchaseResponse(errorResult);
    }
}

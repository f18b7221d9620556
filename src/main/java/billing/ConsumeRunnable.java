/*
 * Runnable that fails a consume request by giving the listener errorResult and the token from the
 * params, so the failure can be matched to its purchase.
 */
package billing;

public final class ConsumeRunnable implements Runnable {
    public final ConsumeResponseListener listener;
    public final ConsumeParams params;

    public ConsumeRunnable(ConsumeResponseListener listener, ConsumeParams params) {
        this.listener = listener;
        this.params = params;
    }

    public final void run() {
        this.listener.onConsumeResponse(BillingResponseCode.errorResult, this.params.purchaseToken);
    }
}

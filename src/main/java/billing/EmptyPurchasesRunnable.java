/*
 * Runnable that fails a purchases query by sending the listener errorResult together with the list
 * returned by zzu.zzl().
 */
package billing;

import com.google.android.gms.internal.play_billing.zzu;

public final class EmptyPurchasesRunnable implements Runnable {
    public final PurchasesResponseListener listener;

    public EmptyPurchasesRunnable(PurchasesResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.onPurchasesResponse(BillingResponseCode.errorResult, zzu.zzl());
    }
}

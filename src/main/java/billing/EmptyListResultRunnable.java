/*
 * Runnable that fails a product details query by sending errorResult and a new empty ArrayList, so
 * the listener never receives a null list.
 */
package billing;

import java.util.ArrayList;

public final class EmptyListResultRunnable implements Runnable {
    public final SkuDetailsResponseListener listener;

    public EmptyListResultRunnable(SkuDetailsResponseListener listener) {
        this.listener = listener;
    }

    public final void run() {
        this.listener.onSkuDetailsResponse(BillingResponseCode.errorResult, new ArrayList());
    }
}

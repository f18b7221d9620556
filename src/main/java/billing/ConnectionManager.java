/*
 * Keeps the application context and creates a single BillingConnection from itself and the two
 * callbacks.
 */
package billing;

import android.content.Context;

public final class ConnectionManager {
    public final Context context;
    public final BillingConnection connection;

    public ConnectionManager(Context context, PurchasesUpdatedListener purchasesUpdatedListener,
                             ServiceCallback serviceCallback) {
        this.context = context;
        // The context is assigned before this line because the connection receives this manager
        // while it is still being constructed.
        connection = new BillingConnection(this, purchasesUpdatedListener, serviceCallback);
    }
}

/*
 * An immutable holder that ties a ConnectionManager to the app's listener and a service callback;
 * BillingClientImpl.deliverResult reaches the listener through the manager's connection field.
 */
package billing;

/**
 * The broadcast side of the billing client: where the result of a purchase flow is handed to the
 * app's PurchasesUpdatedListener.
 */
public final class BillingConnection {
    public final ConnectionManager manager;
    public final PurchasesUpdatedListener listener;
    public final ServiceCallback callback;

    public BillingConnection(ConnectionManager manager, PurchasesUpdatedListener listener, ServiceCallback callback) {
        this.manager = manager;
        this.listener = listener;
        this.callback = callback;
    }
}

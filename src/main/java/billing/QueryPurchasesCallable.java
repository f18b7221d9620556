/*
 * Queries the billing service for purchases of a given type as a Callable. call() passes the
 * constant 3, the package name, the type and the token to client.service.zzf and returns that
 * call's result as it is.
 */
package billing;

import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class QueryPurchasesCallable implements Callable {
    public final String type;
    public final String token;
    public final BillingClientImpl client;

    public QueryPurchasesCallable(BillingClientImpl client, String type, String token) {
        this.client = client;
        this.type = type;
        this.token = token;
    }

    public final Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        String type = this.type;
        String token = this.token;
        // A RemoteException reaches the caller; the last argument is always null.
        return client.service.zzf(3, client.context.getPackageName(), type, token, null);
    }
}

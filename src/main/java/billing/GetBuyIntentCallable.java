/*
 * Requests a buy intent from the billing service as a Callable, so it can be submitted to an
 * executor. call() passes the API version, the package name, the SKU, the account id and the extra
 * bundle to client.service.zzg. It returns that call's result unchanged.
 */
package billing;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.concurrent.Callable;

public final class GetBuyIntentCallable implements Callable {
    public final int apiVersion;
    public final String sku;
    public final String accountId;
    public final Bundle extraParams;
    public final BillingClientImpl client;
    public final PurchaseParams params;

    public GetBuyIntentCallable(BillingClientImpl client, int apiVersion, String sku, String accountId,
                                PurchaseParams params, Bundle extraParams) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.accountId = accountId;
        this.params = params;
        this.extraParams = extraParams;
    }

    public final Object call() throws RemoteException {
        BillingClientImpl client = this.client;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String accountId = this.accountId;
        Bundle extraParams = this.extraParams;
        // A RemoteException is not caught here and reaches whoever runs the callable; the fifth
        // argument is always null.
        return client.service.zzg(apiVersion, client.context.getPackageName(), sku, accountId, null, extraParams);
    }
}

/*
 * Acknowledges a purchase on the calling worker thread. call() sends the client's package name,
 * the purchase token and a bundle built from the params and the client version to the client's
 * service. If that call throws, the error is logged and the listener gets serviceErrorResult.
 * Otherwise the returned bundle goes through the zzb helpers, and the resulting string is only
 * logged.
 */
package billing;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.internal.play_billing.zzb;

import java.util.Objects;
import java.util.concurrent.Callable;

public final class AcknowledgePurchaseCallable implements Callable {
    public final AcknowledgePurchaseParams params;
    public final AcknowledgePurchaseResponseListener listener;
    public final BillingClientImpl client;

    public AcknowledgePurchaseCallable(BillingClientImpl client, AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        this.client = client;
        this.params = params;
        this.listener = listener;
    }

    public final Object call() {
        Bundle bundle;
        BillingClientImpl client = this.client;
        AcknowledgePurchaseParams params = this.params;
        AcknowledgePurchaseResponseListener listener = this.listener;
        // Throws NullPointerException at once when no client was given, before the service is
        // touched.
        Objects.requireNonNull(client);

        // Acknowledge the purchase token through the billing service (API version 9)
        try {
            bundle = client.service.zzd(9, client.context.getPackageName(), params.purchaseToken, zzb.zzc(params, client.clientVersion));
        } catch (Exception e) {
            // Catching Exception covers a RemoteException and any runtime failure from building
            // the bundle, so the listener still receives an error result.
            zzb.zzp("BillingClient", "Error acknowledge purchase!", e);
            BillingResult result = BillingResponseCode.serviceErrorResult;
            ((purchase.AcknowledgeHandler) listener).onAcknowledgePurchaseResponse(result);
            return null;
        }

        zzb.zzb(bundle, "BillingClient");
        String s = zzb.zzk(bundle, "BillingClient");
        // On both paths the listener must be a purchase.AcknowledgeHandler, or the cast throws
        // ClassCastException.
        purchase.AcknowledgeHandler acknowledgeHandler = (purchase.AcknowledgeHandler) listener;
        Log.d("PurchaseEG", "onAcknowledgePurchaseResponse: "+s);

        // Always returns null, so a Future wrapping this callable never yields a value.
        return null;
    }
}

/*
 * Every query follows one path. isReady is checked on the caller's thread and a disconnected
 * result is returned at once; otherwise executeAsync submits the work to the shared thread pool.
 * The service is called on that pool thread, and the result is posted to the listener through
 * uiHandler. executeAsync also posts a TimeoutTask with a fallback runnable for each call.
 * startConnection must run before any query, because it creates service and sets connected and the
 * capability flags that isReady reads.
 */
package billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.vending.billing.InAppBillingService;
import com.google.android.gms.internal.play_billing.zzb;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The billing client: talks to the Play Store's billing service on a background thread and hands
 * the answers to the UI thread. What the service supports is asked once it is connected.
 */
public class BillingClientImpl extends BillingOperations {
    public static final String TAG = "BillingClient";
    /**
     * Shared by all client instances; a cached pool creates threads on demand and reuses idle
     * ones, so concurrent queries do not wait for one another.
     */
    static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public final Context context;
    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread, whichever
     * thread posts it.
     */
    public final Handler uiHandler = new Handler(Looper.getMainLooper());
    public final ConnectionManager broadcastManager;
    public final String clientVersion = "5.0.0";
    public final boolean pendingPurchasesEnabled = true;
    public final boolean alternativeBillingOnly = false;
    /**
     * Created in startConnection and null before that, which isReady treats as not ready.
     */
    public InAppBillingService service;
    public boolean connected;
    /**
     * Each flag comes from the highest in-app API version the service accepts, or from the
     * separate subscriptions check; see startConnection.
     */
    public boolean subscriptionsSupported, extraParamsSupported, multiItemSupported, productDetailsSupported,
            offerTokensSupported, apiV9Supported, apiV15Supported;

    public BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.broadcastManager = new ConnectionManager(context, listener, null);
    }

    public boolean isReady() {
        return connected && service != null;
    }

    /** Binds the service, asks what it supports, then runs onReady on the UI thread. */
    public void startConnection(Runnable onReady) {
        // Every call replaces any earlier service object with a new one.
        service = new InAppBillingService(context);
        executeAsync(() -> {
            String pkg = context.getPackageName();
            // Probes downward from 17 and stops at the first version whose check returns 0, never
            // going below 3. If 17 and 16 fail and 15 succeeds, version is 15: apiV15Supported,
            // multi-item and extra params are true, product details false. If every version down
            // to 4 fails, the loop ends at 3 without checking 3, and all version flags are false.
            int version = 17;
            while (version > 3 && service.isBillingSupported(version, pkg, "inapp") != 0) version--;
            productDetailsSupported = offerTokensSupported = version >= 17;
            apiV15Supported = version >= 15;
            apiV9Supported = multiItemSupported = version >= 9;
            extraParamsSupported = version >= 6;
            // Subscriptions are checked only at base version 3, independent of the probe above.
            subscriptionsSupported = service.isBillingSupported(3, pkg, "subs") == 0;
            // connected depends only on the version-3 in-app check, so the client counts as ready
            // even when every higher version was refused.
            connected = service.isBillingSupported(3, pkg, "inapp") == 0;
            // onReady runs whether or not the connection succeeded, so it has to call isReady to
            // learn the outcome.
            uiHandler.post(onReady);
            return null;
        }, 30000L, null, uiHandler);
    }

    /** Runs callable in the background; onTimeout runs on handler if it is not done in time. */
    public Future executeAsync(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler) {
        // The future is returned for callers that want it; the queries in this class do not use
        // it.
        Future future = EXECUTOR.submit(callable);
        // The timeout task is posted at 95% of the limit, so with the 30000 ms used here it is
        // scheduled after 28500 ms.
        handler.postDelayed(new TimeoutTask(future, onTimeout), (long) (timeoutMillis * 0.95));
        return future;
    }

    /** A purchase flow's result that the service did not send itself. */
    public void deliverResult(BillingResult result) {
        // Calls the listener held by the ConnectionManager's BillingConnection directly, on the
        // calling thread, with purchases null.
        broadcastManager.connection.listener.onPurchasesUpdated(result, null);
    }

    @Override
    public void queryProductDetailsAsync(ProductDetailsParams params, SkuDetailsResponseListener listener) {
        // The disconnected result is delivered synchronously on the caller's thread with an empty
        // list, not null.
        if (!isReady()) {
            listener.onSkuDetailsResponse(BillingResponseCode.SERVICE_DISCONNECTED, new ArrayList<>());
            return;
        }
        executeAsync(() -> {
            ArrayList<String> ids = new ArrayList<>();
            for (Object product : params.productList) ids.add(((ProductDetailsParams.Product) product).productId);
            Bundle skus = new Bundle();
            skus.putStringArrayList("ITEM_ID_LIST", ids);
            // Only the first product's type is sent, so productList must hold at least one product
            // and all products must share that type.
            String type = ((ProductDetailsParams.Product) params.productList.get(0)).productType;
            Bundle answer = service.getSkuDetails(17, context.getPackageName(), type, skus, new Bundle());
            BillingResult result = BillingResponseCode.of(zzb.zzb(answer, TAG), zzb.zzk(answer, TAG));
            List<ProductDetails> details = new ArrayList<>();
            // DETAILS_LIST is read only for code 0; any other code delivers the service's result
            // with an empty list.
            if (result.responseCode == 0) {
                // Each entry is parsed by ProductDetails, whose constructor throws JSONException
                // when productId or type is missing.
                for (String json : answer.getStringArrayList("DETAILS_LIST")) details.add(new ProductDetails(json));
            }
            uiHandler.post(() -> listener.onSkuDetailsResponse(result, details));
            return null;
        }, 30000L, new EmptyListResultRunnable(listener), uiHandler);
    }

    /** What the user owns of one product type. */
    public void queryPurchasesAsync(String type, PurchasesResponseListener listener) {
        if (!isReady()) {
            listener.onPurchasesResponse(BillingResponseCode.SERVICE_DISCONNECTED, new ArrayList<>());
            return;
        }
        executeAsync(() -> {
            Bundle answer = service.getPurchases(9, context.getPackageName(), type, null, new Bundle());
            BillingResult result = BillingResponseCode.of(zzb.zzb(answer, TAG), zzb.zzk(answer, TAG));
            List<Purchase> purchases = new ArrayList<>();
            if (result.responseCode == 0) {
                ArrayList<String> data = answer.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
                ArrayList<String> signatures = answer.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
                // Purchase data and signatures are paired by index, and the data list's size
                // drives the loop, so the signature list must be at least as long.
                for (int i = 0; i < data.size(); i++) purchases.add(new Purchase(data.get(i), signatures.get(i)));
            }
            uiHandler.post(() -> listener.onPurchasesResponse(result, purchases));
            return null;
        }, 30000L, new EmptyPurchasesRunnable(listener), uiHandler);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        // No isReady check comes first here; the callable is submitted whatever the connection
        // state.
        executeAsync(new AcknowledgePurchaseCallable(this, params, listener), 30000L, new ErrorNotifier(listener), uiHandler);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // nothing is ever owned here, so there is nothing to consume
        uiHandler.post(new ConsumeRunnable(listener, params));
    }
}

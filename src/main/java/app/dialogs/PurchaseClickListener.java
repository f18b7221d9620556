/*
 * Runs the purchase started from InAppDialog's buy button. It reaches the activity through the
 * dialog's callback. If BillingManager has a connection, it builds and checks purchase parameters
 * for the one product keyed "android.test.purchased", then tests BillingClientImpl's capability
 * flags. If all pass, it runs a buy-intent callable with a 5000 ms limit and starts
 * ProxyBillingActivity with the returned pending intent, while failures become a BillingResult
 * passed to client.deliverResult. Labelled blocks route each outcome; then the response code is
 * inspected and the activity's inAppDialog is dismissed.
 */
package app.dialogs;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ads.control.admob.AppOpenManager;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.SkuDetails;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzm;
import com.google.android.gms.internal.play_billing.zzu;
import com.google.android.gms.internal.play_billing.zzz;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.ads4.AdManager;
import billing.BillingClientImpl;
import billing.BillingResponseCode;
import billing.BillingResult;
import billing.GetBuyIntentCallable;
import billing.ProductDetails;
import billing.PurchaseParams;
import billing.QueryPurchasesCallable;
import app.ads2.BillingListener;
import app.config.ConstantFlags;
import app.listeners.ListenerCallbackHolder;
import app.listeners.MainActivityAdListener;
import app.billing.BillingManager;

public class PurchaseClickListener implements View.OnClickListener {
    /**
     * The flow below reads this dialog's callback, so the listener only works on an InAppDialog
     * whose callback is already set.
     */
    public final InAppDialog dialog;

    public PurchaseClickListener(InAppDialog inAppDialog) {
        dialog = inAppDialog;
    }

    /**
     * Everything happens before onClick returns, including the wait for the buy intent. The
     * dismissal at the end is reached whether or not a purchase was launched, unless something
     * throws first.
     */
    @Override
    public void onClick(View v) {
        AppOpenManager.k().q = true;
        // The clickAction flag on the AdManager singleton is set before any billing work, so it is
        // set even when no purchase is attempted.
        AdManager.getInstance().clickAction = true;
        // The callback must be a ListenerCallbackHolder with a listener, or this line throws a
        // ClassCastException or NullPointerException before anything else runs.
        MainActivityAdListener adListener = ((ListenerCallbackHolder) dialog.callback).listener;
        AppOpenManager.k().q = true;
        BillingManager manager = BillingManager.getInstance();
        // This activity launches the buy intent, and its own launching intent is read for a
        // PROXY_PACKAGE extra.
        Activity activity = adListener.activity;
        AppOpenManager.k().q = true;
        AdManager.getInstance().clickAction = true;
        BillingListener billingListener;
        // With no connection no purchase is attempted: only the listener is looked up, and control
        // falls through to the dismissal.
        if (BillingManager.connection == null) {
            billingListener = manager.listener;
            if (billingListener != null) {
                // A non-null listener must be a MainActivityAdListener, or this cast throws.
                MainActivityAdListener listenerImpl = (MainActivityAdListener) billingListener;
            }
        } else {
            ConstantFlags.enabled.booleanValue();
            ProductDetails productDetails = manager.productDetailsMap.get("android.test.purchased");
            // A missing map entry skips the whole purchase, just as having no connection does.
            if (productDetails != null) {
                // These are stored on the shared BillingManager before launching, so they stay set
                // even if a later check fails.
                manager.productId = "android.test.purchased";
                manager.purchaseType = 1;
                PurchaseParams.ProductParams.Builder builder = new PurchaseParams.ProductParams.Builder();
                builder.productDetails = productDetails;
                // The offer token is copied only when offer details exist; otherwise the builder
                // keeps whatever offerToken it started with.
                if (productDetails.getOfferDetails() != null) {
                    builder.offerToken = productDetails.getOfferDetails().offerToken;
                }
                // Both builder fields go to zzm.zzc with messages naming each as required, before
                // the ProductParams is built from the builder.
                zzm.zzc(builder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
                zzm.zzc(builder.offerToken, "offerToken is required for constructing ProductDetailsParams.");
                PurchaseParams.ProductParams productParams = new PurchaseParams.ProductParams(builder);
                // The single ProductParams is copied into a mutable ArrayList, so paramsList holds
                // exactly one entry and hasProducts is true here.
                List productList = Collections.singletonList(productParams);
                ArrayList paramsList = new ArrayList<>(productList);
                boolean hasProducts = !paramsList.isEmpty();
                if (!hasProducts) {
                    throw new IllegalArgumentException("Details of the products must be provided.");
                }
                PurchaseParams.ProductParams firstParams = (PurchaseParams.ProductParams) paramsList.get(0);
                // Any null entry is rejected. Past index 0, each entry's type must match the first
                // one's, with "play_pass_subs" allowed. For example, "inapp" then "subs" throws,
                // while "inapp" then "play_pass_subs" passes. With one entry, only the null test
                // applies.
                for (int i = 0; i < paramsList.size(); i++) {
                    PurchaseParams.ProductParams params = (PurchaseParams.ProductParams) paramsList.get(i);
                    if (params == null) {
                        throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
                    }
                    if (i != 0 && !params.productDetails.productType.equals(firstParams.productDetails.productType)
                            && !params.productDetails.productType.equals("play_pass_subs")) {
                        throw new IllegalArgumentException("All products should have same ProductType.");
                    }
                }
                String packageName = firstParams.productDetails.getPackageName();
                // Package names must match the first entry's, unless the first or the current
                // entry is "play_pass_subs". An entry with package "b" after a first with "a"
                // throws.
                for (Object item : paramsList) {
                    PurchaseParams.ProductParams params = (PurchaseParams.ProductParams) item;
                    if (!firstParams.productDetails.productType.equals("play_pass_subs")
                            && !params.productDetails.productType.equals("play_pass_subs")
                            && !packageName.equals(params.productDetails.getPackageName())) {
                        throw new IllegalArgumentException("All products must have the same package name.");
                    }
                }
                PurchaseParams purchaseParams = new PurchaseParams();
                // packageNameSet is true only when the first product's package name is non-empty.
                // It later decides whether extra params are needed.
                purchaseParams.packageNameSet = hasProducts
                        && !((PurchaseParams.ProductParams) paramsList.get(0)).productDetails.getPackageName().isEmpty();
                purchaseParams.accountId = null;
                purchaseParams.profileId = null;
                // Both tests are given null, which TextUtils.isEmpty treats as empty, so hasOldSku
                // is 0 and hasExternalTransactionId is false.
                int hasOldSku = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
                boolean hasExternalTransactionId = !TextUtils.isEmpty(null);
                if (hasOldSku != 0 && hasExternalTransactionId) {
                    throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                }
                // No earlier purchase is being replaced: the old token is null and replaceMode is
                // 0. The extra-params test further down reads these values.
                PurchaseParams.UpdateParams updateParams = new PurchaseParams.UpdateParams();
                updateParams.oldPurchaseToken = null;
                updateParams.replaceMode = 0;
                purchaseParams.updateParams = updateParams;
                // skuDetailsList is set to an empty list, so the later SkuDetails checks see no
                // entries and the bundle is built from product entries.
                purchaseParams.skuDetailsList = new ArrayList<>();
                purchaseParams.personalizedOffer = false;
                purchaseParams.productParamsList = zzu.zzk(paramsList);
                // The cast assumes BillingManager created a BillingClientImpl; its capability
                // flags drive every check below.
                BillingClientImpl client = (BillingClientImpl) manager.billingClient;
                BillingResult result;
                // Routing: "break done" skips delivery, used for OK and after a failed buy intent
                // is already delivered. "break deliver" passes result to client.deliverResult.
                // "break disconnected", or an unready client, sets SERVICE_DISCONNECTED and then
                // delivers it.
                done: {
                    deliver: {
                        disconnected: {
                            // A client that is not ready skips every check and ends as
                            // SERVICE_DISCONNECTED.
                            if (client.isReady()) {
                                // This is a copy of purchaseParams.skuDetailsList, which is empty,
                                // so the size checks below count zero entries.
                                ArrayList skuDetailsList = new ArrayList<>();
                                skuDetailsList.addAll(purchaseParams.skuDetailsList);
                                List productParamsList = purchaseParams.productParamsList;
                                SkuDetails skuDetails = (SkuDetails) zzz.zza(skuDetailsList, null);
                                PurchaseParams.ProductParams selectedParams =
                                        (PurchaseParams.ProductParams) zzz.zza(productParamsList, null);
                                // Purchases based on SkuDetails are not handled by this flow
                                if (skuDetails != null) {
                                    throw null;
                                }
                                // The selected product's ID and type are what the callable
                                // receives, whichever callable is chosen below.
                                ProductDetails selectedDetails = selectedParams.productDetails;
                                String productId = selectedDetails.productId;
                                String productType = selectedDetails.productType;
                                // The checks run in order, and the first one that fails sets
                                // result. Leaving this block by "break checked" or by falling out
                                // of it both reach "break deliver".
                                checked: {
                                    // A product of type "subs" needs subscriptionsSupported;
                                    // "inapp" skips this test.
                                    if (productType.equals("subs") && !client.subscriptionsSupported) {
                                        zzb.zzo("BillingClient", "Current client doesn't support subscriptions.");
                                        result = BillingResponseCode.SUBSCRIPTIONS_NOT_SUPPORTED;
                                    } else if ((purchaseParams.accountId == null && purchaseParams.profileId == null
                                            && purchaseParams.updateParams.replaceMode == 0
                                            && !purchaseParams.packageNameSet && !purchaseParams.personalizedOffer ? 0 : 1)
                                            != 0 && !client.extraParamsSupported) {
                                        // Here accountId, profileId, replaceMode and
                                        // personalizedOffer are fixed, so the need for extra
                                        // params depends only on packageNameSet. A package name
                                        // "x" makes the test 1, and an empty name makes it 0.
                                        // Result 1 on a client without extraParamsSupported fails.
                                        zzb.zzo("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        result = BillingResponseCode.EXTRA_PARAMS_NOT_SUPPORTED;
                                    } else if (skuDetailsList.size() > 1 && !client.multiItemSupported) {
                                        zzb.zzo("BillingClient", "Current client doesn't support multi-item purchases.");
                                        result = BillingResponseCode.MULTI_ITEM_NOT_SUPPORTED;
                                    } else {
                                        // A purchase with product entries needs
                                        // productDetailsSupported. Otherwise control drops past
                                        // this block to PRODUCT_DETAILS_NOT_SUPPORTED.
                                        if (productParamsList.isEmpty() || client.productDetailsSupported) {
                                            Callable callable;
                                            // With extra params, the request carries a bundle and
                                            // a chosen API version through GetBuyIntentCallable.
                                            // Without them, QueryPurchasesCallable gets only the
                                            // product ID and type.
                                            if (client.extraParamsSupported) {
                                                // Extras sent along with the buy intent request
                                                Bundle bundle = zzb.zzf(purchaseParams, client.apiV9Supported,
                                                        client.pendingPurchasesEnabled, client.alternativeBillingOnly,
                                                        client.clientVersion);
                                                if (!skuDetailsList.isEmpty()) {
                                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                                    new ArrayList<>();
                                                    new ArrayList<>();
                                                    new ArrayList<>();
                                                    new ArrayList<>();
                                                    Iterator iterator = skuDetailsList.iterator();
                                                    if (iterator.hasNext()) {
                                                        Objects.requireNonNull((SkuDetails) iterator.next());
                                                        throw null;
                                                    }
                                                    if (!detailsTokens.isEmpty()) {
                                                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                    }
                                                    if (skuDetailsList.size() > 1) {
                                                        ArrayList<String> additionalSkus =
                                                                new ArrayList<>(skuDetailsList.size() - 1);
                                                        ArrayList<String> additionalSkuTypes =
                                                                new ArrayList<>(skuDetailsList.size() - 1);
                                                        if (1 < skuDetailsList.size()) {
                                                            Objects.requireNonNull((SkuDetails) skuDetailsList.get(1));
                                                            throw null;
                                                        }
                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                    }
                                                } else {
                                                    // For each product entry, a non-empty
                                                    // skuDetailsToken and every offerToken are
                                                    // collected. Entries past the first also add their
                                                    // ID and type. For entries A then B, offerTokens
                                                    // holds both tokens, and additionalSkus and
                                                    // additionalSkuTypes hold only B's.
                                                    ArrayList<String> additionalSkus =
                                                            new ArrayList<>(productParamsList.size() - 1);
                                                    ArrayList<String> additionalSkuTypes =
                                                            new ArrayList<>(productParamsList.size() - 1);
                                                    ArrayList<String> detailsTokens = new ArrayList<>();
                                                    ArrayList<String> offerTokens = new ArrayList<>();
                                                    for (int index = 0; index < productParamsList.size(); index++) {
                                                        PurchaseParams.ProductParams params =
                                                                (PurchaseParams.ProductParams) productParamsList.get(index);
                                                        ProductDetails details = params.productDetails;
                                                        if (!details.skuDetailsToken.isEmpty()) {
                                                            detailsTokens.add(details.skuDetailsToken);
                                                        }
                                                        offerTokens.add(params.offerToken);
                                                        if (index > 0) {
                                                            additionalSkus.add(((PurchaseParams.ProductParams) productParamsList
                                                                    .get(index)).productDetails.productId);
                                                            additionalSkuTypes.add(((PurchaseParams.ProductParams) productParamsList
                                                                    .get(index)).productDetails.productType);
                                                        }
                                                    }
                                                    // The offer-token list is always put in this branch,
                                                    // so the check below then depends only on
                                                    // offerTokensSupported.
                                                    bundle.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerTokens);
                                                    if (!detailsTokens.isEmpty()) {
                                                        bundle.putStringArrayList("skuDetailsTokens", detailsTokens);
                                                    }
                                                    if (!additionalSkus.isEmpty()) {
                                                        bundle.putStringArrayList("additionalSkus", additionalSkus);
                                                        bundle.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                                    }
                                                }
                                                // Offer tokens on a client without
                                                // offerTokensSupported fail with
                                                // OFFER_TOKENS_NOT_SUPPORTED, which is then
                                                // delivered.
                                                if (bundle.containsKey("SKU_OFFER_ID_TOKEN_LIST")
                                                        && !client.offerTokensSupported) {
                                                    result = BillingResponseCode.OFFER_TOKENS_NOT_SUPPORTED;
                                                    break checked;
                                                }
                                                if (skuDetails != null) {
                                                    throw null;
                                                }
                                                int hasPackageName;
                                                // hasPackageName records whether skuPackageName was
                                                // added, and it is one input to choosing API version
                                                // 15.
                                                if (!TextUtils.isEmpty(selectedParams.productDetails.getPackageName())) {
                                                    bundle.putString("skuPackageName",
                                                            selectedParams.productDetails.getPackageName());
                                                    hasPackageName = 1;
                                                } else {
                                                    hasPackageName = 0;
                                                }
                                                if (!TextUtils.isEmpty(null)) {
                                                    bundle.putString("accountName", null);
                                                }
                                                // A null activity intent is only logged and the
                                                // purchase continues. A non-empty PROXY_PACKAGE
                                                // extra adds the proxy's name and version to the
                                                // bundle.
                                                Intent intent = activity.getIntent();
                                                if (intent == null) {
                                                    zzb.zzo("BillingClient", "Activity's intent is null.");
                                                } else if (!TextUtils.isEmpty(intent.getStringExtra("PROXY_PACKAGE"))) {
                                                    String proxyPackage = intent.getStringExtra("PROXY_PACKAGE");
                                                    bundle.putString("proxyPackage", proxyPackage);
                                                    try {
                                                        bundle.putString("proxyPackageVersion",
                                                                client.context.getPackageManager()
                                                                        .getPackageInfo(proxyPackage, 0).versionName);
                                                    } catch (PackageManager.NameNotFoundException e) {
                                                        // If the proxy package is not installed, its version
                                                        // is recorded as "package not found" and the
                                                        // purchase carries on.
                                                        bundle.putString("proxyPackageVersion", "package not found");
                                                    }
                                                }
                                                // The first match wins. With productDetailsSupported
                                                // and a non-empty list, the version is 17. Otherwise
                                                // apiV15Supported plus a package name gives 15,
                                                // apiV9Supported gives 9, and 6 is the fallback.
                                                int apiVersion = client.productDetailsSupported && !productParamsList.isEmpty()
                                                        ? 17
                                                        : client.apiV15Supported && hasPackageName != 0
                                                                ? 15
                                                                : client.apiV9Supported ? 9 : 6;
                                                callable = new GetBuyIntentCallable(client, apiVersion, productId,
                                                        productType, purchaseParams, bundle);
                                            } else {
                                                callable = new QueryPurchasesCallable(client, productId, productType);
                                            }
                                            // The callable is handed to the client with a 5000 ms
                                            // limit. future.get then waits up to 5000 ms more
                                            // inside onClick for the resulting bundle.
                                            Future future = client.executeAsync(callable, 5000L, null, client.uiHandler);
                                            try {
                                                Bundle bundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                // A non-zero code from the bundle becomes a
                                                // BillingResult with that code and debug message. It
                                                // is delivered here, and "break done" keeps it from
                                                // being delivered a second time.
                                                int responseCode = zzb.zzb(bundle, "BillingClient");
                                                String debugMessage = zzb.zzk(bundle, "BillingClient");
                                                if (responseCode != 0) {
                                                    zzb.zzo("BillingClient",
                                                            "Unable to buy item, Error response code: " + responseCode);
                                                    result = new BillingResult();
                                                    result.responseCode = responseCode;
                                                    result.debugMessage = debugMessage;
                                                    client.deliverResult(result);
                                                    break done;
                                                }
                                                // On code 0, the BUY_INTENT pending intent from the
                                                // bundle is wrapped in an intent for
                                                // ProxyBillingActivity and started from the
                                                // activity.
                                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                intent.putExtra("BUY_INTENT",
                                                        (PendingIntent) bundle.getParcelable("BUY_INTENT"));
                                                activity.startActivity(intent);
                                            } catch (TimeoutException | CancellationException e) {
                                                // A timeout or cancelled future ends as TIMEOUT,
                                                // which is then delivered.
                                                zzb.zzp("BillingClient",
                                                        "Time out while launching billing flow. Try to reconnect", e);
                                                result = BillingResponseCode.TIMEOUT;
                                                break deliver;
                                            } catch (Exception e) {
                                                // Any other exception, including one thrown while
                                                // reading the bundle or starting the activity, is
                                                // treated as a lost connection through "break
                                                // disconnected".
                                                zzb.zzp("BillingClient",
                                                        "Exception while launching billing flow. Try to reconnect", e);
                                                break disconnected;
                                            }
                                            // A launched flow gets OK, and "break done" means
                                            // deliverResult is not called for it here.
                                            result = BillingResponseCode.OK;
                                            break done;
                                        }
                                        // This is reached only when product entries exist but the
                                        // client lacks productDetailsSupported.
                                        zzb.zzo("BillingClient",
                                                "Current client doesn't support purchases with ProductDetails.");
                                        result = BillingResponseCode.PRODUCT_DETAILS_NOT_SUPPORTED;
                                    }
                                }
                                // Every check that failed above leaves through here, so its result
                                // is delivered.
                                break deliver;
                            }
                        }
                        // This is reached when the client was not ready or an unexpected exception
                        // broke out of the launch.
                        result = BillingResponseCode.SERVICE_DISCONNECTED;
                    }
                    // This single delivery point serves the capability failures, TIMEOUT and
                    // SERVICE_DISCONNECTED.
                    client.deliverResult(result);
                }
                // Codes 1, 2, 3 and 6 each re-read manager.listener and cast a non-null one to
                // MainActivityAdListener, so a listener of another type throws there. Other codes
                // go straight to the dismissal.
                int responseCode = result.responseCode;
                if (responseCode != 1) {
                    if (responseCode != 2) {
                        if (responseCode != 3) {
                            if (responseCode == 6) {
                                billingListener = manager.listener;
                                if (billingListener != null) {
                                    MainActivityAdListener listenerImpl = (MainActivityAdListener) billingListener;
                                }
                            }
                        } else {
                            billingListener = manager.listener;
                            if (billingListener != null) {
                                MainActivityAdListener listenerImpl = (MainActivityAdListener) billingListener;
                            }
                        }
                    } else {
                        billingListener = manager.listener;
                        if (billingListener != null) {
                            MainActivityAdListener listenerImpl = (MainActivityAdListener) billingListener;
                        }
                    }
                } else {
                    billingListener = manager.listener;
                    if (billingListener != null) {
                        MainActivityAdListener listenerImpl = (MainActivityAdListener) billingListener;
                    }
                }
            }
        }
        // The dialog dismissed is the activity's inAppDialog field, reached through the same
        // listener, not the dialog field held here.
        adListener.activity.inAppDialog.dismiss();
    }
}

package com.android.vending.billing;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

/**
 * Stand-in for the Play Store's billing service (com.android.vending's InAppBillingService), as
 * the app's billing client calls it: zzd, zzf and zzg under the short names the app's callables
 * use (acknowledge, buy intent, buy intent with extras). It knows Google's static test product
 * android.test.purchased and answers unpaid: a buy request is refused as billing unavailable, so no
 * purchase ever completes, and the user owns nothing.
 */
public class InAppBillingService {
    public static final String TEST_PRODUCT = "android.test.purchased";
    public static final int OK = 0, BILLING_UNAVAILABLE = 3, ITEM_UNAVAILABLE = 4, ITEM_NOT_OWNED = 8;

    public final Context context;

    public InAppBillingService(Context context) {
        this.context = context;
    }

    /** Every request version up to 17, in-app products and subscriptions alike. */
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion <= 17 ? OK : BILLING_UNAVAILABLE;
    }

    /** DETAILS_LIST: one JSON entry for each product of ITEM_ID_LIST that is on sale. */
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skus, Bundle extraParams) {
        ArrayList<String> details = new ArrayList<>();
        for (String id : skus.getStringArrayList("ITEM_ID_LIST")) {
            if (!TEST_PRODUCT.equals(id) || !"inapp".equals(type)) continue;
            details.add("{\"productId\":\"" + id + "\",\"type\":\"inapp\",\"packageName\":\"" + packageName + "\","
                    + "\"skuDetailsToken\":\"details-" + id + "\",\"oneTimePurchaseOfferDetails\":"
                    + "{\"formattedPrice\":\"$0.99\",\"offerIdToken\":\"offer-" + id + "\"}}");
        }
        Bundle answer = answer(OK, "");
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    /** Nothing is owned. */
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken, Bundle extraParams) {
        // The list of owned purchases is always empty here, unlike the Play Store's billing
        // service, which lists what the signed-in account owns.
        Bundle answer = answer(OK, "");
        answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>());
        answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>());
        return answer;
    }

    /** Buy intent with extras: refused, no purchase can be made here. */
    public Bundle zzg(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
        return zzf(apiVersion, packageName, sku, type, developerPayload);
    }

    /** Buy intent: refused, no purchase can be made here. */
    public Bundle zzf(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        if (!TEST_PRODUCT.equals(sku)) return answer(ITEM_UNAVAILABLE, "Item is not available for purchase.");
        return answer(BILLING_UNAVAILABLE, "Billing is not available: no purchase can be made in this build.");
    }

    /** Acknowledge: nothing is owned, so there is nothing to acknowledge. */
    public Bundle zzd(int apiVersion, String packageName, String purchaseToken, Bundle extraParams) {
        // Every token gets ITEM_NOT_OWNED here, whatever it is; the Play Store's service
        // acknowledges a token the account owns.
        return answer(ITEM_NOT_OWNED, "Item is not owned by the user.");
    }

    private static Bundle answer(int responseCode, String debugMessage) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", responseCode);
        bundle.putString("DEBUG_MESSAGE", debugMessage);
        return bundle;
    }
}

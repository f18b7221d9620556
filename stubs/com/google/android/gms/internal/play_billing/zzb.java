package com.google.android.gms.internal.play_billing;

import android.os.Bundle;
import android.util.Log;

import billing.AcknowledgePurchaseParams;
import billing.PurchaseParams;

/**
 * Stand-in for Play Billing's shaded bundle and log helper, under the names the app calls: it
 * reads the service's answers and builds the extras the client sends with a request.
 */
public final class zzb {
    /** The response code of a service answer; no answer is an error (6). */
    public static int zzb(Bundle bundle, String tag) {
        if (bundle == null) {
            zzo(tag, "Unexpected null bundle received!");
            return 6;
        }
        // A missing code silently gives 0 (OK). A code stored as a long also gives 0, because
        // getInt falls back on a type mismatch. Play Billing logs the missing case and converts a
        // long.
        return bundle.getInt("RESPONSE_CODE", 0);
    }

    /** The debug message of a service answer, or an empty one. */
    public static String zzk(Bundle bundle, String tag) {
        String message = bundle == null ? null : bundle.getString("DEBUG_MESSAGE");
        return message == null ? "" : message;
    }

    /** The name of a response code. */
    public static String zzl(int responseCode) {
        switch (responseCode) {
            case -3: return "SERVICE_TIMEOUT";
            case -2: return "FEATURE_NOT_SUPPORTED";
            case -1: return "SERVICE_DISCONNECTED";
            case 0: return "OK";
            case 1: return "USER_CANCELED";
            case 2: return "SERVICE_UNAVAILABLE";
            case 3: return "BILLING_UNAVAILABLE";
            case 4: return "ITEM_UNAVAILABLE";
            case 5: return "DEVELOPER_ERROR";
            case 6: return "ERROR";
            case 7: return "ITEM_ALREADY_OWNED";
            case 8: return "ITEM_NOT_OWNED";
            default: return "RESPONSE_CODE_UNSPECIFIED";
        }
    }

    /** The extras of a buy-intent request. */
    public static Bundle zzf(PurchaseParams params, boolean apiV9Supported, boolean pendingPurchasesEnabled,
                             boolean alternativeBillingOnly, String clientVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", clientVersion);
        if (params.updateParams.replaceMode != 0) bundle.putInt("prorationMode", params.updateParams.replaceMode);
        if (params.accountId != null) bundle.putString("accountId", params.accountId);
        if (params.profileId != null) bundle.putString("obfuscatedProfileId", params.profileId);
        if (params.personalizedOffer) bundle.putBoolean("isOfferPersonalizedByDeveloper", true);
        if (params.updateParams.oldPurchaseToken != null) bundle.putString("oldSkuPurchaseToken", params.updateParams.oldPurchaseToken);
        if (apiV9Supported && pendingPurchasesEnabled) bundle.putBoolean("enablePendingPurchases", true);
        if (alternativeBillingOnly) bundle.putBoolean("enableAlternativeBilling", true);
        return bundle;
    }

    /** The extras of an acknowledge request. */
    public static Bundle zzc(AcknowledgePurchaseParams params, String clientVersion) {
        Bundle bundle = new Bundle();
        bundle.putString("playBillingLibraryVersion", clientVersion);
        return bundle;
    }

    public static void zzo(String tag, String message) {
        Log.w(tag, message);
    }

    public static void zzp(String tag, String message, Throwable error) {
        Log.w(tag, message, error);
    }
}

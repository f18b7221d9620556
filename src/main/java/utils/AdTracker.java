/*
 * Static helpers with no shared state: they turn drawn pattern cells into a string, hide the soft
 * keyboard, and write event, ad click and ad revenue records to Logcat.
 */
package utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.applovin.mediation.MaxAd;
import com.google.android.gms.ads.AdValue;
import com.zennolix.password.lockprivate.CAPL_appslock.CAPL_views.CAPL_patternlockview.CAPL_PatternLockView;

import java.util.List;

/**
 * Event log, keyboard and pattern helpers.
 */
public class AdTracker {

    /**
     * The drawn cells as their ids, one digit each ("0" top left to "8" bottom right); the stored
     * pattern is checked against this string.
     */
    public static String patternToString(CAPL_PatternLockView view, List<CAPL_PatternLockView.Cell> pattern) {
        StringBuilder builder = new StringBuilder();
        // Each cell appends its id, so drawing the top row and then down the right edge, ids 0, 1,
        // 2, 5 and 8, gives "01258".
        for (CAPL_PatternLockView.Cell cell : pattern) builder.append(cell.getId());
        return builder.toString();
    }

    /**
     * An analytics event with its parameters; logged here, since no analytics service is part of
     * this build.
     */
    public static void logEvent(Context context, String name, Bundle params) {
        Log.d("AdTracker", name + " " + params);
    }

    /**
     * Closes the soft keyboard before a typed code is read.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // When no view has focus, a fresh view stands in, so getWindowToken is never called on
        // null.
        if (view == null) view = new View(activity);
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // Ad events are logged here only: no analytics service is part of this build.

    public static void logAdClick(Context context, String adUnitId) {
        Log.d("AdTracker", "ad click " + adUnitId);
    }

    /** type: 1 banner, 2 interstitial, 3 native. */
    public static void logAdRevenue(Context context, MaxAd ad, int type) {
        Log.d("AdTracker", "ad revenue " + ad.getAdUnitId() + " type " + type);
    }

    /** type: 1 banner, 2 interstitial, 3 native, 5 app open. */
    public static void logPaidEvent(Context context, AdValue value, String adUnitId, String adapterClassName, int type) {
        // Values are in micros, millionths of the currency unit, so 25000 micros is 0.025.
        Log.d("AdTracker", "paid " + value.getValueMicros() + " micros " + adUnitId
                + " via " + adapterClassName + " type " + type);
    }
}

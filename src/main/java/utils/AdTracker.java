package utils;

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
        for (CAPL_PatternLockView.Cell cell : pattern) builder.append(cell.getId());
        return builder.toString();
    }

    /**
     * An analytics event with its parameters; logged here, since no analytics service is part of
     * this build.
     */
    public static void logEvent(android.content.Context context, String name, android.os.Bundle params) {
        android.util.Log.d("AdTracker", name + " " + params);
    }

    // -- screen lock
    /**
     * Closes the soft keyboard before a typed code is read.
     */
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.View view = activity.getCurrentFocus();
        if (view == null) view = new android.view.View(activity);
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                activity.getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    // -- ads
    // Ad events are logged here only: no analytics service is part of this build.

    public static void logAdClick(android.content.Context context, String adUnitId) {
        android.util.Log.d("AdTracker", "ad click " + adUnitId);
    }

    /** type: 1 banner, 2 interstitial, 3 native. */
    public static void logAdRevenue(android.content.Context context, com.applovin.mediation.MaxAd ad, int type) {
        android.util.Log.d("AdTracker", "ad revenue " + ad.getAdUnitId() + " type " + type);
    }

    /** type: 1 banner, 2 interstitial, 3 native, 5 app open. */
    public static void logPaidEvent(android.content.Context context, com.google.android.gms.ads.AdValue value,
                                    String adUnitId, String adapterClassName, int type) {
        android.util.Log.d("AdTracker", "paid " + value.getValueMicros() + " micros " + adUnitId
                + " via " + adapterClassName + " type " + type);
    }
}

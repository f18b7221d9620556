/*
 * Forwards each paid ad revenue event from the AppLovin MAX SDK to AdTracker. It tags the event
 * with the held activity and the constant 1.
 */
package app.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import utils.AdTracker;

public final class ActivityRevenueListener implements MaxAdRevenueListener {
    public final Activity activity;

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        AdTracker.logAdRevenue(this.activity, maxAd, 1);
    }

    public ActivityRevenueListener(Activity activity) {
        this.activity = activity;
    }
}

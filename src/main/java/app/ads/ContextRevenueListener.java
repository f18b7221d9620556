/*
 * Forwards each paid ad revenue event to AdTracker for callers that hold only a Context. It tags
 * the event with the constant 3.
 */
package app.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import utils.AdTracker;

public final class ContextRevenueListener implements MaxAdRevenueListener {
    public final Context context;

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        AdTracker.logAdRevenue(this.context, maxAd, 3);
    }

    public ContextRevenueListener(Context context) {
        this.context = context;
    }
}

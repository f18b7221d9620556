/*
 * Forwards each paid interstitial revenue event to AdTracker using the manager's context and the
 * constant 2.
 */
package app.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;

import utils.AdTracker;

public final class InterstitialRevenueListener implements MaxAdRevenueListener {
    public final InterstitialManager manager;

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
        // The context is read from the manager at each event rather than captured at construction.
        AdTracker.logAdRevenue(this.manager.context, maxAd, 2);
    }

    public InterstitialRevenueListener(InterstitialManager interstitialManager) {
        this.manager = interstitialManager;
    }
}

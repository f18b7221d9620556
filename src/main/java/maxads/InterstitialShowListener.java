/*
 * A MAX listener for one splash interstitial. It shares the needsValidate and showing flags with
 * InterstitialManager and passes dismissal, clicks and failures on to AdCallback.
 */
package maxads;

import android.app.Activity;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import app.ads.AdCallback;
import app.ads.InterstitialManager;
import utils.AdTracker;

/**
 * Follows the MAX splash interstitial: a load that comes after the splash delay ran out shows the
 * ad (when showNow), and its end, failures and clicks go to the callback.
 */
public class InterstitialShowListener implements MaxAdListener {
    public final InterstitialManager manager;
    public final boolean showNow;
    public final Activity activity;
    public final AdCallback callback;

    public InterstitialShowListener(InterstitialManager manager, boolean showNow, Activity activity, AdCallback callback) {
        this.manager = manager;
        this.showNow = showNow;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("AppLovin", "onAdLoaded: splash");
        // All three conditions must hold: the manager is still waiting to show, this load was
        // asked to show at once, and the activity is still alive. needsValidate is cleared before
        // showing, so a second load cannot show the ad again.
        if (manager.needsValidate && showNow && !activity.isDestroyed()) {
            manager.needsValidate = false;
            manager.showInterstitialAd(activity, callback);
        }
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        // showing is cleared on hide and on display failure, the two ways a shown ad ends; a load
        // failure leaves it unchanged.
        manager.showing = false;
        callback.onAdDismissed();
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        AdTracker.logAdClick(activity, maxAd.getAdUnitId());
        callback.onAdClicked();
    }

    @Override
    public void onAdLoadFailed(String adUnitId, MaxError maxError) {
        Log.e("AppLovin", "onAdLoadFailed: splash " + maxError.getMessage());
        callback.onAdLoadFailed(maxError);
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
        manager.showing = false;
        callback.onAdDisplayFailed(maxError);
    }
}

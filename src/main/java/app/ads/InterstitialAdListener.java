/*
 * Logs AppLovin MAX interstitial load results and records clicks through AdTracker with the held
 * context. Display, hide and display-failure events are ignored.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import utils.AdTracker;
import utils.StringUtils;

public class InterstitialAdListener implements MaxAdListener {
    public final Context context;

    @Override
    public void onAdClicked(MaxAd maxAd) {
        // The click is tracked by ad unit id, with no callback to the caller.
        AdTracker.logAdClick(this.context, maxAd.getAdUnitId());
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
    }

    @Override
    public void onAdLoadFailed(String str, MaxError maxError) {
        // Only the SDK's message is logged, not the error code or the ad unit id.
        Log.e("AppLovin", StringUtils.newBuilder("onAdLoadFailed: getInterstitialAds ").append(maxError.getMessage()).toString());
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        Log.d("AppLovin", "onAdLoaded: getInterstitialAds");
    }

    public InterstitialAdListener(InterstitialManager interstitialManager, Context context) {
        this.context = context;
    }
}

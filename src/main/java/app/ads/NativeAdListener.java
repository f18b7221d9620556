/*
 * Bridges AppLovin MAX native ad events to an AdCallback. Clicks are logged and tracked through
 * AdTracker before the callback hears of them. Load failures pass the MaxError on, and a loaded ad
 * hands its rendered view to the callback.
 */
package app.ads;

import android.util.Log;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import utils.AdTracker;
import utils.StringUtils;

public class NativeAdListener extends MaxNativeAdListener {
    public final InterstitialManager manager;
    public final AdCallback callback;

    public NativeAdListener(InterstitialManager interstitialManager, AdCallback adCallback) {
        this.manager = interstitialManager;
        this.callback = adCallback;
    }

    @Override
    public void onNativeAdClicked(MaxAd maxAd) {
        Log.e("AppLovin", "onNativeAdClicked: ");
        // Tracking runs before the callback, so the click is recorded even if the callback throws.
        AdTracker.logAdClick(this.manager.context, maxAd.getAdUnitId());
        this.callback.onAdClicked();
    }

    @Override
    public void onNativeAdLoadFailed(String str, MaxError maxError) {
        Log.e("AppLovin", StringUtils.newBuilder("onAdFailedToLoad: ").append(maxError.getMessage()).toString());
        this.callback.onAdLoadFailed(maxError);
    }

    @Override
    public void onNativeAdLoaded(MaxNativeAdView maxNativeAdView, MaxAd maxAd) {
        Log.d("AppLovin", "onNativeAdLoaded ");
        // Only the rendered view is passed on; the MaxAd itself is not given to the callback.
        this.callback.onNativeAdLoaded(maxNativeAdView);
    }
}

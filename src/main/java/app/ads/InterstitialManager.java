/*
 * A lazily created singleton whose public fields the splash flow reads and writes directly. Only
 * showInterstitialAd acts: it hands the ad an InterstitialShowListener and calls showAd.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import maxads.InterstitialShowListener;

/**
 * The AppLovin MAX side of the ads: the splash interstitial, the native view being loaded, and
 * the flags of the splash flow.
 */
public class InterstitialManager {
    public static InterstitialManager instance;

    /** Context for click and revenue logs. */
    public Context context;
    public MaxInterstitialAd interstitialAd;
    public MaxNativeAdView nativeAdView;
    public boolean showing;
    public boolean loading;
    public boolean showLoadingSplash;
    /** The splash delay ran out before the ad was ready: show it once it loads. */
    public boolean needsValidate;

    /**
     * synchronized, so two threads asking at once still share one instance.
     */
    public static synchronized InterstitialManager getInstance() {
        if (instance == null) instance = new InterstitialManager();
        return instance;
    }

    /**
     * Shows the interstitial when it is ready and reports its events to the callback; with no
     * ready ad the callback falls back at once.
     */
    public void showInterstitialAd(Activity activity, AdCallback callback) {
        // A missing or not-ready ad calls onFallback at once and leaves showing and context as
        // they were.
        if (interstitialAd == null || !interstitialAd.isReady()) {
            callback.onFallback();
            return;
        }
        context = activity;
        // Set before showAd, so the flag is already true when the SDK's callbacks begin.
        showing = true;
        interstitialAd.setListener(new InterstitialShowListener(this, false, activity, callback));
        interstitialAd.showAd();
    }
}

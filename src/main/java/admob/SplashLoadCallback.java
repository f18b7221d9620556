/*
 * Both load outcomes go through onLoadFinished, which writes the result into the shared
 * SplashAdManager and consumes its needsValidate flag. That flag is set elsewhere when the splash
 * delay expires first. It decides whether this callback acts on a late ad itself, or leaves an
 * early one stored for the delay to pick up.
 */
package admob;

import android.app.Activity;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads2.AdEventListener;
import app.admob.SplashAdManager;

/**
 * Receives the AdMob splash interstitial: keeps it in the manager for the splash delay to show,
 * or shows it at once when it comes after the delay ran out. No ad (a failed or skipped load)
 * moves the splash on.
 */
public class SplashLoadCallback extends AdEventListener {
    public final SplashAdManager manager;
    /**
     * Used only for an ad that arrives late: true shows it, false only reports onAdImpression to
     * the callback.
     */
    public final boolean showAd;
    public final Activity activity;
    public final AdEventListener callback;

    public SplashLoadCallback(SplashAdManager manager, boolean showAd, Activity activity, AdEventListener callback) {
        this.manager = manager;
        this.showAd = showAd;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onInterstitialAdLoaded(InterstitialAd interstitialAd) {
        onLoadFinished(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.e("AperoAdmob", "splash onAdFailedToLoad: " + loadAdError.getMessage());
        onLoadFinished(null);
    }

    /**
     * Both outcomes end here, so interstitialAd and adLoaded always agree; a null ad leaves
     * adLoaded false.
     */
    public void onLoadFinished(InterstitialAd interstitialAd) {
        manager.interstitialAd = interstitialAd;
        manager.adLoaded = interstitialAd != null;
        // Read before the reset below, since afterwards it could no longer tell whether the delay
        // had passed.
        boolean afterDelay = manager.needsValidate;
        // acted on here, so it does not carry over to the next splash's load
        manager.needsValidate = false;
        if (interstitialAd == null) {
            // A failed load reports onAdClosed whether or not the delay has already passed.
            callback.onAdClosed();
        } else if (afterDelay) {
            // the splash delay has already run: nothing else will show this ad
            if (showAd) manager.showSplash((AppCompatActivity) activity, callback);
            else callback.onAdImpression();
        }
    }
}

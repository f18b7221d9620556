/*
 * Splash-screen loader that starts an interstitial for the splash activity's ad unit and picks the
 * provider from AdManager's configured adType. A value of 0 goes through SplashAdManager and the
 * Google Mobile Ads InterstitialAd, 1 goes through InterstitialManager and MaxInterstitialAd, and
 * any other value does nothing. Both paths reset the manager's flags and send purchasers straight
 * to the splash listener. They also post a 5000 ms delayed runnable and set showLoadingSplash. An
 * ad is requested only when the per-ad-unit int stored in that provider's preferences file is
 * below 100.
 */
package app.permission;

import app.ads.InterstitialManager;
import app.ads.DelayedInterstitialShower;
import maxads.InterstitialShowListener;
import app.ads.InterstitialAdListener;

import android.os.Handler;
import android.util.Log;

import com.zennolix.password.lockprivate.CAPL_initialscreens.CAPL_SplashActivity;
import com.zennolix.password.lockprivate.R;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.Arrays;
import java.util.Calendar;

import app.admob.SplashDelayRunnable;
import app.admob.SplashAdManager;
import app.admob.InterstitialLoadCallback;
import admob.SplashLoadCallback;

import app.ads4.AdManager;
import app.ads4.SplashLoadAdListener;
import app.ads4.SplashMaxLoadAdListener;
import app.ads4.SplashCallback;
import app.ads4.SplashLoader;

import app.billing.BillingManager;
import utils.StringUtils;

public class SplashAdLoader implements SplashLoader {
    public final CAPL_SplashActivity activity;

    public SplashAdLoader(CAPL_SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void loadSplashAd() {
        AdManager adManager = AdManager.getInstance();
        String adUnitId = activity.adUnitId;
        SplashCallback splashCallback = activity.splashCallback;
        // ad source 0 is AdMob, 1 is AppLovin
        if (adManager.config.adType == 0) {
            SplashAdManager splashAdManager = SplashAdManager.getInstance();
            SplashLoadAdListener splashAdListener = new SplashLoadAdListener(adManager, splashCallback);
            // The flags are reset before the purchase check, so a purchaser's early return also
            // leaves them cleared.
            splashAdManager.showing = false;
            splashAdManager.showed = false;
            Log.i("AperoAdmob", StringUtils.newBuilder("loadSplashInterstitalAds  start time loading:").append(Calendar.getInstance().getTimeInMillis()).append("    ShowLoadingSplash:").append(splashAdManager.showLoadingSplash).toString());
            if (BillingManager.getInstance().isPurchased) {
                // Purchasers close the splash at once, without scheduling the delayed runnable or
                // requesting an ad.
                splashAdListener.onAdClosed();
                return;
            }
            // This runs after 5000 ms whether or not the load has finished; how it handles the
            // outcome is up to SplashDelayRunnable.
            new Handler().postDelayed(new SplashDelayRunnable(splashAdManager, true, activity, splashAdListener), 5000L);
            splashAdManager.showLoadingSplash = true;
            SplashLoadCallback loadCallback = new SplashLoadCallback(splashAdManager, true, activity, splashAdListener);
            // An ad unit listed in the list_id_test resource array triggers a warning but is still
            // loaded.
            if (Arrays.asList(activity.getResources().getStringArray(R.array.list_id_test)).contains(adUnitId)) {
                splashAdManager.showTestAdWarning(activity, 3, adUnitId);
            }
            // When the purchase flag or a stored count of 100 or more blocks the load,
            // onLoadFinished(null) is called directly and no ad request is made.
            if (BillingManager.getInstance().isPurchased || activity.getSharedPreferences("setting_admod.pref", 0).getInt(adUnitId, 0) >= 100) {
                loadCallback.onLoadFinished(null);
                return;
            } else {
                InterstitialAd.load(activity, adUnitId, splashAdManager.buildAdRequest(), new InterstitialLoadCallback(splashAdManager, loadCallback, activity));
                return;
            }
        }
        // Any adType other than 0 or 1 returns here without loading anything.
        if (adManager.config.adType != 1) {
            return;
        }
        InterstitialManager interstitialAdsManager = InterstitialManager.getInstance();
        SplashMaxLoadAdListener splashMaxLoadAdListener = new SplashMaxLoadAdListener(adManager, splashCallback);
        interstitialAdsManager.showing = false;
        interstitialAdsManager.loading = false;
        Log.i("AppLovin", StringUtils.newBuilder("loadSplashInterstitialAds  start time loading:").append(Calendar.getInstance().getTimeInMillis()).append(" ShowLoadingSplash:").append(interstitialAdsManager.showLoadingSplash).toString());
        if (BillingManager.getInstance().isPurchased) {
            // Purchasers take the fallback at once, so neither the ad object nor the delayed
            // runnable is created.
            splashMaxLoadAdListener.onFallback();
            return;
        }
        MaxInterstitialAd maxInterstitialAd = null;
        // The ad object is created only under the same purchase and threshold conditions;
        // otherwise maxInterstitialAd stays null.
        if (!BillingManager.getInstance().isPurchased && activity.getSharedPreferences("setting_applovin.pref", 0).getInt(adUnitId, 0) < 100) {
            maxInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
            maxInterstitialAd.setListener(new InterstitialAdListener(interstitialAdsManager, activity));
            if (!maxInterstitialAd.isReady()) {
                maxInterstitialAd.loadAd();
            }
        } else {
            Log.d("AppLovin", "getInterstitialAds: ignore");
        }
        // This is stored even when null, replacing any earlier ad held by the shared manager.
        interstitialAdsManager.interstitialAd = maxInterstitialAd;
        new Handler().postDelayed(new DelayedInterstitialShower(interstitialAdsManager, true, activity, splashMaxLoadAdListener), 5000L);
        interstitialAdsManager.showLoadingSplash = true;
        // no ad exists when the ad unit is ignored
        if (interstitialAdsManager.interstitialAd != null) {
            // This second setListener replaces the InterstitialAdListener set above, so later
            // events from this ad go to InterstitialShowListener.
            interstitialAdsManager.interstitialAd.setListener(new InterstitialShowListener(interstitialAdsManager, true, activity, splashMaxLoadAdListener));
        }
    }
}

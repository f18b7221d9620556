/*
 * Runnable that decides, when run, what to do with the manager's interstitial. If none is loaded
 * or it is not ready, it sets the manager's needsValidate flag and stops. Otherwise it either
 * shows the ad on the given context or reports a skip to the callback, depending on showNow.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.applovin.mediation.ads.MaxInterstitialAd;

public final class DelayedInterstitialShower implements Runnable {
    public final InterstitialManager manager;
    public final boolean showNow;
    public final Context context;
    public final AdCallback callback;

    @Override
    public final void run() {
        MaxInterstitialAd interstitialAd = manager.interstitialAd;
        if (interstitialAd == null || !interstitialAd.isReady()) {
            Log.i("AppLovin", "loadSplashInterstitialAds: delay validate");
            // In this case the callback is not notified; the flag is left for other code that
            // reads needsValidate.
            manager.needsValidate = true;
            return;
        }
        Log.i("AppLovin", "loadSplashInterstitialAds:show ad on delay ");
        if (showNow) {
            // The cast requires the context to be an Activity; any other Context throws
            // ClassCastException.
            Activity activity = (Activity) context;
            manager.showInterstitialAd(activity, callback);
        } else {
            callback.onAdSkipped();
        }
    }

    public DelayedInterstitialShower(InterstitialManager interstitialManager, boolean showNow, Context context, AdCallback adCallback) {
        this.manager = interstitialManager;
        this.showNow = showNow;
        this.context = context;
        this.callback = adCallback;
    }
}

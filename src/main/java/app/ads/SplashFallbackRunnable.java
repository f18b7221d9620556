/*
 * Runnable that, when run, shows the shared InterstitialManager's interstitial if it is ready.
 * Otherwise it tells the callback to take its fallback path.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

public class SplashFallbackRunnable implements Runnable {
    public final Activity activity;
    public final AdCallback callback;

    @Override
    public void run() {
        // Reads the manager from getInstance each time; its interstitialAd must be non-null here,
        // or isReady throws NullPointerException.
        if (InterstitialManager.getInstance().interstitialAd.isReady()) {
            Log.i("AppLovin", "show ad splash when show fail in background");
            InterstitialManager.getInstance().showInterstitialAd(this.activity, this.callback);
            return;
        }
        this.callback.onFallback();
    }

    public SplashFallbackRunnable(InterstitialManager interstitialManager, Activity activity, AdCallback adCallback) {
        this.activity = activity;
        this.callback = adCallback;
    }
}

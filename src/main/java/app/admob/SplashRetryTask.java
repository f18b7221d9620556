/*
 * Runnable that calls showSplash again with the activity and listener it was built with.
 */
package app.admob;

import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import app.ads2.AdEventListener;

public class SplashRetryTask implements Runnable {
    public final SplashAdManager manager;
    public final AppCompatActivity activity;
    public final AdEventListener callback;

    public SplashRetryTask(SplashAdManager manager, AppCompatActivity activity, AdEventListener callback) {
        this.manager = manager;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Both checks matter: with no loaded ad, showSplash would only report the ad closed, and
        // while showing is set a second show would overlap the first.
        if (manager.interstitialAd != null && !manager.showing) {
            Log.i("AperoAdmob", "show ad splash when show fail in background");
            SplashAdManager.getInstance().showSplash(activity, callback);
        }
    }
}

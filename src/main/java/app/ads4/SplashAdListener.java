/*
 * Passes AdMob splash ad events to a SplashCallback. onAdStarted reports that the ad finished and
 * closing moves to the next screen. A load failure only logs, and a show failure only checks that
 * callback is non-null.
 */
package app.ads4;

import android.util.Log;

import app.ads2.AdEventListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

public class SplashAdListener extends AdEventListener {

    public final SplashCallback callback;

    public SplashAdListener(AdManager adManager, SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdStarted() {
        callback.onAdFinished();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        Log.d("SplashActivity", "onAdLoaded");
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        Objects.requireNonNull(callback);
    }

    @Override
    public void onAdClosed() {
        callback.onNextScreen();
    }
}

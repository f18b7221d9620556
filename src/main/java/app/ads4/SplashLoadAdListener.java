/*
 * Translates AdMob splash events into the two SplashCallback steps. Start becomes onAdFinished and
 * close becomes onNextScreen; a load failure only logs and opening does nothing.
 */
package app.ads4;

import android.util.Log;

import app.ads2.AdEventListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.LoadAdError;

import java.util.Objects;

/**
 * AdMob splash listener where start calls onAdFinished and close calls onNextScreen. Impression,
 * click and show failure only require a non-null callback, and throw NullPointerException
 * otherwise.
 */
public class SplashLoadAdListener extends AdEventListener {
    public final SplashCallback callback;

    public SplashLoadAdListener(AdManager adManager, SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdStarted() {
        // Start and close call the callback with no separate null check, so a null callback fails
        // here on the method call.
        callback.onAdFinished();
    }

    @Override
    public void onAdImpression() {
        Objects.requireNonNull(callback);
        Log.d("SplashActivity", "onAdClosed");
    }

    @Override
    public void onAdClicked() {
        Objects.requireNonNull(callback);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError adError) {
        // A failed load calls nothing on the callback, so this listener does not move the splash
        // on.
        Log.d("SplashActivity", "onAdLoaded");
    }

    @Override
    public void onAdFailedToShow(AdError adError) {
        Objects.requireNonNull(callback);
    }

    @Override
    public void onAdOpened() {
    }

    @Override
    public void onAdClosed() {
        callback.onNextScreen();
    }
}

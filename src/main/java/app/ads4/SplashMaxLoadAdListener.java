/*
 * Maps AppLovin MAX splash events onto SplashCallback. Each outcome that ends the ad calls exactly
 * one callback method: dismissal, load failure, display failure and fallback. Skip and click call
 * none.
 */
package app.ads4;

import android.util.Log;

import app.ads.AdCallback;

import com.applovin.mediation.MaxError;

import java.util.Objects;

/**
 * Unlike SplashMaxAdListener, load failure, display failure and fallback all call onNextScreen, so
 * a failed splash still advances. Dismissal calls onAdFinished.
 */
public class SplashMaxLoadAdListener extends AdCallback {
    public final SplashCallback callback;

    public SplashMaxLoadAdListener(AdManager adManager, SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissed() {
        callback.onAdFinished();
    }

    @Override
    public void onAdLoadFailed(MaxError error) {
        Log.d("SplashActivity", "onAdLoaded");
        callback.onNextScreen();
    }

    @Override
    public void onAdDisplayFailed(MaxError error) {
        Objects.requireNonNull(callback);
        callback.onNextScreen();
    }

    @Override
    public void onAdSkipped() {
        // A skipped ad calls nothing on the callback, unlike the failure paths.
        Objects.requireNonNull(callback);
    }

    @Override
    public void onAdClicked() {
    }

    @Override
    public void onFallback() {
        Objects.requireNonNull(callback);
        Log.d("SplashActivity", "onAdClosed");
        callback.onNextScreen();
    }
}

/*
 * Passes MAX splash events to a SplashCallback. A dismissal reports that the ad finished and a
 * fallback moves to the next screen. A load failure only logs, and a display failure only checks
 * that callback is non-null.
 */
package app.ads4;

import android.util.Log;

import app.ads.AdCallback;

import com.applovin.mediation.MaxError;

import java.util.Objects;

public class SplashMaxAdListener extends AdCallback {

    public final SplashCallback callback;

    public SplashMaxAdListener(AdManager adManager, SplashCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onAdDismissed() {
        callback.onAdFinished();
    }

    @Override
    public void onAdLoadFailed(MaxError error) {
        Log.d("SplashActivity", "onAdLoaded");
    }

    @Override
    public void onAdDisplayFailed(MaxError error) {
        Objects.requireNonNull(callback);
    }

    @Override
    public void onFallback() {
        callback.onNextScreen();
    }
}

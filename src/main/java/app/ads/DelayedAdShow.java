package app.ads;

import android.app.Activity;

import java.util.Objects;

public final class DelayedAdShow implements Runnable {
    public final InterstitialManager manager;
    public final Activity activity;

    @Override
    public final void run() {
        InterstitialManager interstitialManager = this.manager;
        Activity activity = this.activity;
        // This fails fast on a null manager before the activity is checked.
        Objects.requireNonNull(interstitialManager);
        if (activity != null && !this.activity.isDestroyed()) {
            // The ad is skipped for a null or destroyed activity. Otherwise interstitialAd must
            // not be null.
            interstitialManager.interstitialAd.showAd();
        }
    }

    public DelayedAdShow(InterstitialManager interstitialManager, Activity activity) {
        this.manager = interstitialManager;
        this.activity = activity;
    }
}

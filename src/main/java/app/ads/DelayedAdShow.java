/*
 * Runnable that, when run, shows the manager's stored interstitial. It does nothing if the
 * activity is null or already destroyed.
 */
package app.ads;

import android.app.Activity;

import java.util.Objects;

public final class DelayedAdShow implements Runnable {
    public final InterstitialManager manager;
    public final Activity activity;

    @Override
    public final void run() {
        // Throws NullPointerException at once if no manager was given, before the activity check.
        Objects.requireNonNull(manager);
        if (activity != null && !activity.isDestroyed()) {
            manager.interstitialAd.showAd();
        }
    }

    public DelayedAdShow(InterstitialManager interstitialManager, Activity activity) {
        this.manager = interstitialManager;
        this.activity = activity;
    }
}

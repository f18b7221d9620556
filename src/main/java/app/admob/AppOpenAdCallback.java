/*
 * Keeps AppOpenManager state in step with the full-screen events of an app open ad. The static c
 * is true from show until dismiss, and a dismiss drops the manager's ad and calls j(true). A click
 * sets e and logs the click through the manager's current activity.
 */
package app.admob;

import android.app.Activity;

import com.ads.control.admob.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import utils.AdTracker;

/**
 * Full-screen callback for app open ads. Clicks are logged only while manager.currentActivity is
 * non-null.
 */
public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager manager) {
        this.manager = manager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        manager.appOpenAd = null;
        AppOpenManager.c = false;
        manager.j(true);
    }

    /**
     * A failure to show changes no state here.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.c = true;
        manager.g = null;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        // This runs before the activity check, so the flag is set even when no click is logged.
        AppOpenManager.e = Boolean.TRUE;
        Activity currentActivity = manager.currentActivity;
        if (currentActivity != null) {
            AdTracker.logAdClick(currentActivity, null);
        }
    }
}

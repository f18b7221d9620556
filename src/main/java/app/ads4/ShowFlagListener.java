/*
 * When the ad SDK reports it is ready, marks the shared AdManager as initialized, then starts the
 * splash load registered there, if there is one.
 */
package app.ads4;

import app.ads.AdCallback;

public class ShowFlagListener extends AdCallback {
    public final AdManager manager;

    public ShowFlagListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void onSdkInitialized() {
        // The flag is set before loading.
        manager.sdkInitialized = true;
        // With no loader registered, nothing loads now, and only the flag records that the SDK is
        // ready.
        if (manager.splashLoader != null) {
            manager.splashLoader.loadSplashAd();
        }
    }

}

package app.ads4;

import app.ads.AdCallback;
import app.permission.SplashAdLoader;

public class ShowFlagListener extends AdCallback {
    public final AdManager manager;

    public ShowFlagListener(AdManager adManager) {
        this.manager = adManager;
    }

    @Override
    public void onSdkInitialized() {
        // The flag is set before loading. A registered adCallback must be a SplashAdLoader, or the
        // cast throws.
        manager.interstitialShown = true;
        if (manager.adCallback != null) {
            ((SplashAdLoader) manager.adCallback).loadSplashAd();
        }
    }

}

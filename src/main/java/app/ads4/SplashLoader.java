package app.ads4;

/**
 * Loads the splash interstitial; AdManager.adCallback holds one until the ad SDK is initialized.
 */
public interface SplashLoader {
    void loadSplashAd();
}

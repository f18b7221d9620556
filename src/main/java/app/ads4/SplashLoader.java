/*
 * A single-method interface, so a lambda can stand for the pending load.
 */
package app.ads4;

/**
 * Loads the splash interstitial; AdManager.splashLoader holds one until the ad SDK is initialized.
 */
public interface SplashLoader {
    void loadSplashAd();
}

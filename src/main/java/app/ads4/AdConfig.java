/*
 * Holds adType as a mutable field; it starts at 0, which is AdMob.
 */
package app.ads4;

/**
 * Which ad network serves the ads: 0 is AdMob, 1 is AppLovin MAX.
 */
public class AdConfig {
    public int adType;
}

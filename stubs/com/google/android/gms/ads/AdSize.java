package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for AdMob's AdSize (play-services-ads): a banner size in dp. */
public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    public final int width;
    public final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The anchored adaptive banner keeps the standard banner height at the given width. */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // Always 50 dp high; AdMob adapts height to the device.
        return new AdSize(width, BANNER.height);
    }
}

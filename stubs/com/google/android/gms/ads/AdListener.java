package com.google.android.gms.ads;

/** Stand-in for AdMob's AdListener (play-services-ads): banner and native load events. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}

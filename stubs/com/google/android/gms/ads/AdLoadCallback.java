package com.google.android.gms.ads;

/** Stand-in for AdMob's AdLoadCallback (play-services-ads). */
public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}

package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/** Stand-in for AdMob's InterstitialAdLoadCallback (play-services-ads). */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}

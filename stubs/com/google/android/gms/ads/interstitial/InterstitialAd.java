package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;

import standin.FullScreenAd;
import standin.Network;

/**
 * Stand-in for AdMob's InterstitialAd (play-services-ads): load answers at once with a blank ad
 * when the device is online and with a load error when it is offline; show reports the ad's
 * impression as a paid event worth nothing, then the ad shown and dismissed.
 */
public class InterstitialAd extends FullScreenAd {
    InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        // Online state is read at the call, not when the answer runs; request goes unread.
        boolean online = Network.online(context);
        Network.answer(() -> {
            if (online) loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            else loadCallback.onAdFailedToLoad(LoadAdError.offline());
        });
    }
}

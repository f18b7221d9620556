package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

import standin.Network;

/**
 * Stand-in for AdMob's InterstitialAd (play-services-ads): load answers at once with a blank ad
 * when the device is online and with a load error when it is offline; show reports the ad's
 * impression as a paid event worth nothing, then the ad shown and dismissed.
 */
public class InterstitialAd {
    private final String adUnitId;
    private FullScreenContentCallback callback;
    private OnPaidEventListener paidListener;

    InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback loadCallback) {
        boolean online = Network.online(context);
        Network.answer(() -> {
            if (online) loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
            else loadCallback.onAdFailedToLoad(LoadAdError.offline());
        });
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        OnPaidEventListener paid = paidListener;
        Network.answer(() -> {
            if (paid != null) paid.onPaidEvent(new AdValue());
            if (shown == null) return;
            shown.onAdShowedFullScreenContent();
            shown.onAdDismissedFullScreenContent();
        });
    }
}

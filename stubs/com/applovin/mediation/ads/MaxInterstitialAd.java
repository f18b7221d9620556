package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.Network;

/**
 * Stand-in for AppLovin MAX's MaxInterstitialAd (applovin-sdk): loadAd answers at once, with a
 * blank ad that is then ready when the device is online and with a load error when it is
 * offline; showAd reports the ad displayed and then hidden.
 */
public class MaxInterstitialAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        boolean online = Network.online(activity);
        Network.answer(() -> {
            ready = online;
            if (listener == null) return;
            if (online) listener.onAdLoaded(new MaxAd(adUnitId));
            else listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_NETWORK, "No network"));
        });
    }

    public void showAd() {
        MaxAd ad = new MaxAd(adUnitId);
        boolean wasReady = ready;
        ready = false;
        Network.answer(() -> {
            if (listener == null) return;
            if (!wasReady) {
                listener.onAdDisplayFailed(ad, new MaxError(MaxError.AD_NOT_READY, "Ad not ready"));
                return;
            }
            // Displayed and hidden are reported back to back with nothing on screen; AppLovin's
            // interstitial reports hidden only when the user closes the full-screen ad.
            listener.onAdDisplayed(ad);
            listener.onAdHidden(ad);
        });
    }
}

package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;

import standin.Network;

/**
 * Stand-in for AppLovin MAX's MaxNativeAdLoader (applovin-sdk): loadAd answers at once, handing
 * back the given view as a blank native ad when the device is online, and a load error when it is
 * offline.
 */
public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    /**
     * The listener is dropped in this stub, so no revenue is ever reported; AppLovin's loader
     * calls it for each paid native ad.
     */
    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(MaxNativeAdView view) {
        boolean online = Network.online(context);
        Network.answer(() -> {
            if (listener == null) return;
            if (online) listener.onNativeAdLoaded(view, new MaxAd(adUnitId));
            else listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_NETWORK, "No network"));
        });
    }
}

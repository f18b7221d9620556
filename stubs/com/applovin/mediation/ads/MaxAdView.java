package com.applovin.mediation.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import standin.Network;

/**
 * Stand-in for AppLovin MAX's banner MaxAdView (applovin-sdk): loadAd answers at once with a
 * blank banner when the device is online, and with a load error when it is offline.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
    }

    public void loadAd() {
        boolean online = Network.online(getContext());
        Network.answer(() -> {
            if (listener == null) return;
            if (online) listener.onAdLoaded(new MaxAd(adUnitId));
            else listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_NETWORK, "No network"));
        });
    }
}

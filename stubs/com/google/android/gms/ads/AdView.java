package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.Network;

/**
 * Stand-in for AdMob's banner AdView (play-services-ads): loadAd answers at once with a blank
 * banner when the device is online, and with a load error when it is offline.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    public void loadAd(AdRequest request) {
        boolean online = Network.online(getContext());
        // The listener is read when the answer comes, so one set right after loadAd still hears it.
        Network.answer(() -> {
            if (adListener == null) return;
            if (online) adListener.onAdLoaded();
            else adListener.onAdFailedToLoad(LoadAdError.offline());
        });
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

import standin.Network;

/**
 * Stand-in for AdMob's banner AdView (play-services-ads): loadAd answers at once with a blank
 * banner when the device is online, and with a load error when it is offline. A shown banner
 * reports its impression as a paid event worth nothing, and a tap on it as a click.
 */
public class AdView extends FrameLayout {
    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;
    private OnPaidEventListener paidListener;

    public AdView(Context context) {
        super(context);
        setOnClickListener(v -> {
            if (adListener != null) adListener.onAdClicked();
        });
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        // Can be set again here; AdMob throws IllegalStateException on a second call.
        this.adSize = adSize;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        paidListener = listener;
    }

    public ResponseInfo getResponseInfo() {
        return new ResponseInfo();
    }

    /**
     * Size, unit id and request go unread; AdMob throws when size or unit id is unset.
     */
    public void loadAd(AdRequest request) {
        // The listener and the network are read when the answer comes, so a listener set right
        // after loadAd still hears it, and a connection lost meanwhile fails the load.
        Network.answer(() -> {
            if (adListener == null) return;
            if (!Network.online(getContext())) {
                adListener.onAdFailedToLoad(LoadAdError.offline());
                return;
            }
            adListener.onAdLoaded();
            if (paidListener != null) paidListener.onPaidEvent(new AdValue());
        });
    }
}

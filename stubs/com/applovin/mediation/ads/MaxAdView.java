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
 * blank banner when the device is online, and with a load error when it is offline. A shown banner
 * reports its revenue (none), and a tap on it as a click.
 */
public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity);
        this.adUnitId = adUnitId;
        // Any tap on the frame counts as a click in this stub, while AppLovin reports clicks from
        // the ad it renders.
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(new MaxAd(adUnitId));
        });
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void loadAd() {
        // The network is read when the answer comes: a connection lost meanwhile fails the load.
        Network.answer(() -> {
            if (listener == null) return;
            if (!Network.online(getContext())) {
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_NETWORK, "No network"));
                return;
            }
            listener.onAdLoaded(new MaxAd(adUnitId));
            if (revenueListener != null) revenueListener.onAdRevenuePaid(new MaxAd(adUnitId));
        });
    }
}

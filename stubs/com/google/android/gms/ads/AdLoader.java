package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.nativead.NativeAd;

import standin.Network;

/**
 * Stand-in for AdMob's native AdLoader (play-services-ads): loadAd answers at once with a blank
 * native ad when the device is online, and with a load error when it is offline.
 */
public class AdLoader {
    private final Context context;
    private final NativeAd.OnNativeAdLoadedListener loadedListener;
    private final AdListener adListener;

    AdLoader(Builder builder) {
        this.context = builder.context;
        this.loadedListener = builder.loadedListener;
        this.adListener = builder.adListener;
    }

    public void loadAd(AdRequest request) {
        // The network is read when the answer comes: a connection lost meanwhile fails the load.
        Network.answer(() -> {
            if (Network.online(context)) {
                if (loadedListener != null) loadedListener.onNativeAdLoaded(new NativeAd());
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(LoadAdError.offline());
            }
        });
    }

    public static class Builder {
        private final Context context;
        private NativeAd.OnNativeAdLoadedListener loadedListener;
        private AdListener adListener;

        /**
         * The ad unit id is dropped in this stub; AdMob's builder loads from that unit.
         */
        public Builder(Context context, String adUnitId) {
            this.context = context;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.loadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        /**
         * Options are ignored here; AdMob applies them to the native ads it loads.
         */
        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}

package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

/** Stand-in for AdMob's legacy NativeAdOptions (play-services-ads). */
public class NativeAdOptions {
    public final VideoOptions videoOptions;

    NativeAdOptions(VideoOptions videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static class Builder {
        private VideoOptions videoOptions;

        public Builder setVideoOptions(VideoOptions videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public NativeAdOptions build() {
            return new NativeAdOptions(videoOptions);
        }
    }
}

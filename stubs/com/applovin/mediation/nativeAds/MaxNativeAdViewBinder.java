package com.applovin.mediation.nativeAds;

/**
 * Stand-in for AppLovin MAX's MaxNativeAdViewBinder (applovin-sdk): the template layout of a
 * native ad and the ids of its asset views.
 */
public class MaxNativeAdViewBinder {
    public final int layoutResourceId;
    public int titleTextViewId, bodyTextViewId, advertiserTextViewId, iconImageViewId;
    public int mediaContentViewGroupId, optionsContentViewGroupId, callToActionButtonId;

    MaxNativeAdViewBinder(int layoutResourceId) {
        this.layoutResourceId = layoutResourceId;
    }

    public static class Builder {
        private final MaxNativeAdViewBinder binder;

        public Builder(int layoutResourceId) {
            binder = new MaxNativeAdViewBinder(layoutResourceId);
        }

        public Builder setTitleTextViewId(int id) {
            binder.titleTextViewId = id;
            return this;
        }

        public Builder setBodyTextViewId(int id) {
            binder.bodyTextViewId = id;
            return this;
        }

        public Builder setAdvertiserTextViewId(int id) {
            binder.advertiserTextViewId = id;
            return this;
        }

        public Builder setIconImageViewId(int id) {
            binder.iconImageViewId = id;
            return this;
        }

        public Builder setMediaContentViewGroupId(int id) {
            binder.mediaContentViewGroupId = id;
            return this;
        }

        public Builder setOptionsContentViewGroupId(int id) {
            binder.optionsContentViewGroupId = id;
            return this;
        }

        public Builder setCallToActionButtonId(int id) {
            binder.callToActionButtonId = id;
            return this;
        }

        public MaxNativeAdViewBinder build() {
            return binder;
        }
    }
}

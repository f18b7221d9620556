package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAd (applovin-sdk): a loaded ad of one ad unit. */
public class MaxAd {
    private final String adUnitId;

    public MaxAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }
}

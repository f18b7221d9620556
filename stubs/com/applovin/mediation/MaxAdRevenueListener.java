package com.applovin.mediation;

/** Stand-in for AppLovin MAX's MaxAdRevenueListener (applovin-sdk); the stand-in ads earn nothing. */
public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}

package com.google.android.gms.ads;

/** Stand-in for AdMob's ResponseInfo (play-services-ads): no mediation adapter served the ad. */
public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return null;
    }
}

package com.google.android.gms.ads;

/** Stand-in for AdMob's OnPaidEventListener (play-services-ads); the stand-in ads never pay. */
public interface OnPaidEventListener {
    void onPaidEvent(AdValue adValue);
}

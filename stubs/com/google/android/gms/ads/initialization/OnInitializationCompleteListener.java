package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's OnInitializationCompleteListener (play-services-ads). */
public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}

package com.google.android.gms.ads.initialization;

/** Stand-in for AdMob's InitializationStatus (play-services-ads); nothing is read from it. */
public interface InitializationStatus {
}

package com.google.android.gms.ads;

/** Stand-in for AdMob's AdValue (play-services-ads): the stand-in ads earn nothing. */
public class AdValue {
    public long getValueMicros() {
        return 0L;
    }
}

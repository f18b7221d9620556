package com.google.android.gms.ads;

/**
 * Stand-in for AdMob's LoadAdError (play-services-ads): the error every stand-in load reports
 * when the device is offline.
 */
public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    public static LoadAdError offline() {
        return new LoadAdError(ERROR_CODE_NETWORK_ERROR, "Network Error (offline)", "com.google.android.gms.ads");
    }
}

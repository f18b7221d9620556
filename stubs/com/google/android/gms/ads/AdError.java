package com.google.android.gms.ads;

/** Stand-in for AdMob's AdError (play-services-ads). */
public class AdError {
    private final String message;

    /**
     * Code and domain are dropped here; AdMob's AdError keeps them for getCode and getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

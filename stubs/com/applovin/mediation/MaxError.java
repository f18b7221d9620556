package com.applovin.mediation;

/**
 * Stand-in for AppLovin MAX's MaxError (applovin-sdk): what a stand-in load reports when the
 * device is offline, or a show reports when no ad is ready.
 */
public class MaxError {
    public static final int NO_NETWORK = -1009;
    public static final int AD_NOT_READY = -24;

    private final int code;
    private final String message;

    public MaxError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}

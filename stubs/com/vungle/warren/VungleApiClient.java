package com.vungle.warren;

import android.content.Context;

import com.google.gson.JsonArray;

import network.ApiCall;
import network.ApiResponse;
import standin.Network;

/**
 * Stand-in for the Vungle SDK's API client (com.vungle.warren.VungleApiClient), under the names
 * the app's copy of its internals calls: sendSessionDataAnalytics sends a batch of session events.
 * Vungle's server is not rebuilt: a batch is accepted (200) when the device is online and fails
 * (503) when it is offline. uaString is the user agent the requests carry.
 */
public class VungleApiClient {
    public static final String TAG = "VungleApiClient";

    public final Context context;
    public String uaString = System.getProperty("http.agent", "");

    public VungleApiClient(Context context) {
        this.context = context;
    }

    /** The request that posts these session events. */
    public ApiCall sendSessionDataAnalytics(JsonArray sessionEvents) {
        // execute never throws IOException here, where a real request with no network raises one.
        return () -> new ApiResponse(Network.online(context) ? 200 : 503);
    }

    /** The interceptor that gzips request bodies; requests are not sent over the network here. */
    public static class GzipRequestInterceptor {
    }
}

package com.facebook;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Collections;

import standin.Network;

/**
 * Stand-in for the Facebook SDK's Graph API request; Facebook's servers are not called. A request
 * answers at once: an empty "data" list when the device is online, and null, as a failed request
 * gives, when it is offline.
 */
public class GraphRequest {
    public final String graphPath;

    public GraphRequest(String graphPath) {
        this.graphPath = graphPath;
    }

    /**
     * Returns a bare JSON object here; the Facebook SDK's executeAndWait returns a GraphResponse.
     */
    public JSONObject executeAndWait() {
        if (!Network.online(FacebookSdk.getApplicationContext())) {
            return null;
        }
        return new JSONObject(Collections.singletonMap("data", new JSONArray()));
    }
}

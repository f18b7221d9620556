package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collections;
import java.util.List;

/** Stand-in for Play Billing's Purchase: one purchase, read from the JSON the service returns. */
public class Purchase {
    public static final int PURCHASED = 1;

    private final JSONObject json;

    /**
     * The signature is dropped in this stub, unlike Play Billing's Purchase, which keeps it for
     * getSignature.
     */
    public Purchase(String originalJson, String signature) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    public List<String> getProducts() {
        return Collections.singletonList(json.optString("productId"));
    }

    /** purchaseState 0 in the JSON is a purchase, 4 a pending one. */
    public int getPurchaseState() {
        return json.optInt("purchaseState", 1) == 4 ? 2 : PURCHASED;
    }

    public boolean isAcknowledged() {
        return json.optBoolean("acknowledged", true);
    }

    public String getPurchaseToken() {
        return json.optString("purchaseToken", json.optString("token"));
    }
}

package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands for the in-app billing library's product details, read from the store's JSON
 * (productId, type, price, price_currency_code).
 */
public final class SkuDetails {

    private final JSONObject parsedJson;

    SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    public String getSku() {
        return parsedJson.optString("productId");
    }

    public String getType() {
        return parsedJson.optString("type");
    }
}

/*
 * Keeps pending purchases as a JSON array of string maps under one key, and the session token
 * under another, in the private preferences file shunbdy_sdk_data. Each purchase change reads the
 * whole array, edits the list and writes it all back. The purchase methods are synchronized so
 * these read-modify-write steps cannot interleave. Duplicates are matched by the string
 * MapKeyBuilder.buildKey gives, not by map equality.
 */
package com.talvavia.dysdk.data.local;

import android.content.Context;
import android.content.SharedPreferences;

import com.talvavia.dysdk.helper.MapKeyBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps, in SharedPreferences, the purchases still waiting for verification and the saved
 * session token.
 */
public final class LocalDataStore {

    private static final String KEY_PURCHASES = "purchases";
    private static final String KEY_TOKEN = "token";

    private final SharedPreferences preferences;

    public LocalDataStore(Context context) {
        preferences = context.getSharedPreferences("shunbdy_sdk_data", Context.MODE_PRIVATE);
    }

    public synchronized List<Map<String, String>> getPurchases() {
        List<Map<String, String>> purchases = new ArrayList<>();
        try {
            // An absent key reads as an empty array. On a JSONException the catch below returns
            // the entries read before the error.
            JSONArray array = new JSONArray(preferences.getString(KEY_PURCHASES, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                Map<String, String> purchase = new HashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    purchase.put(key, object.getString(key));
                }
                purchases.add(purchase);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return purchases;
    }

    /**
     * A purchase already kept (an equal map) is not kept twice.
     */
    public synchronized void savePurchase(Map<String, String> purchase) {
        List<Map<String, String>> purchases = getPurchases();
        String key = MapKeyBuilder.buildKey(purchase);
        for (Map<String, String> item : purchases) {
            if (MapKeyBuilder.buildKey(item).equals(key)) {
                // Returns without writing when a match already exists, so saving the same purchase
                // twice leaves one entry.
                return;
            }
        }
        purchases.add(purchase);
        putPurchases(purchases);
    }

    public synchronized void removePurchase(Map<String, String> purchase) {
        List<Map<String, String>> purchases = getPurchases();
        String key = MapKeyBuilder.buildKey(purchase);
        for (Iterator<Map<String, String>> it = purchases.iterator(); it.hasNext(); ) {
            // Removes every entry with a matching key, not just the first. When nothing matches,
            // the unchanged list is still written back.
            if (MapKeyBuilder.buildKey(it.next()).equals(key)) {
                it.remove();
            }
        }
        putPurchases(purchases);
    }

    private void putPurchases(List<Map<String, String>> purchases) {
        JSONArray array = new JSONArray();
        for (Map<String, String> purchase : purchases) {
            // Each map becomes one JSON object, which getPurchases reads back into a string map.
            array.put(new JSONObject(purchase));
        }
        // commit returns only after the write has finished, unlike apply, so a following
        // getPurchases sees the new list.
        preferences.edit().putString(KEY_PURCHASES, array.toString()).commit();
    }

    public String getToken() {
        // Returns "" when no token was ever saved, or after clearToken.
        return preferences.getString(KEY_TOKEN, "");
    }

    public void saveToken(String token) {
        preferences.edit().putString(KEY_TOKEN, token).commit();
    }

    public void clearToken() {
        preferences.edit().remove(KEY_TOKEN).commit();
    }
}

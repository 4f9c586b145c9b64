/*
 * Turns the items array in a gift list answer's data into GiftPackageBaseItem wrappers.
 */
package com.talvavia.dysdk.business.model.response;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The answer of sdk/gifts.
 */
public class GiftPackagesResult extends DataResult {

    /**
     * Builds a new list on each call. When the items array is absent or is not an array, the list
     * is empty rather than null.
     */
    public List<GiftPackageBaseItem> getGiftPackageItems() {
        List<GiftPackageBaseItem> items = new ArrayList<>();
        JSONArray array = getData().optJSONArray("items");
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(new GiftPackageBaseItem(array.optJSONObject(i)));
        }
        return items;
    }
}

/*
 * Wraps one JSON object of the gift package list and reads each field from it on demand, never
 * copying it. Each string getter gives "" when its key is absent, and getType gives 0.
 */
package com.talvavia.dysdk.business.model.response;

import org.json.JSONObject;

/**
 * One gift package of sdk/gifts.
 */
public class GiftPackageBaseItem {
    private final JSONObject item;

    public GiftPackageBaseItem(JSONObject item) {
        this.item = item;
    }

    public int getType() {
        return item.optInt("type");
    }

    public String getGiftId() {
        return item.optString("gift_id", "");
    }

    public String getTitle() {
        return item.optString("title", "");
    }

    public String getContent() {
        return item.optString("content", "");
    }

    public String getImageUrl() {
        return item.optString("image_url", "");
    }

    public String getLink() {
        return item.optString("link", "");
    }
}

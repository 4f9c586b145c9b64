/*
 * Copies the six share fields out of a ShareResult once, at construction, into final fields that
 * the getters return unchanged.
 */
package com.talvavia.dysdk.entity;

import com.talvavia.dysdk.business.model.response.ShareResult;

/**
 * 分享信息, read from the data of an sdk/share answer.
 */
public class ShareInfo {
    private final String shareId;
    private final String text;
    private final String link;
    private final String imageUrl;
    private final String shareUrl;
    private final String lineText;

    /**
     * Each field is read by its answer key. Whatever getString yields for a missing key is kept as
     * it is, and the result object itself is not kept after this.
     */
    public ShareInfo(ShareResult result) {
        shareId = result.getString("share_id");
        text = result.getString("text");
        link = result.getString("link");
        imageUrl = result.getString("image_url");
        shareUrl = result.getString("share_url");
        lineText = result.getString("line_text");
    }

    public String getShareId() {
        return shareId;
    }

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getLineText() {
        return lineText;
    }
}

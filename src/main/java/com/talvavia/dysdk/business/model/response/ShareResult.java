package com.talvavia.dysdk.business.model.response;

/**
 * The answer of sdk/share: share_id, text, link, image_url, share_url and line_text in its data.
 */
public class ShareResult extends DataResult {
}

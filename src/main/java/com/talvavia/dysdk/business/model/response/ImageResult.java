/*
 * Carries the HTTP status and body of an image fetch, and bases success and message on that status
 * instead of the JSON code.
 */
package com.talvavia.dysdk.business.model.response;

import java.net.HttpURLConnection;

/**
 * An image fetched by BusinessApi.loadImage: success on HTTP 200; an empty body gives no bytes.
 */
public class ImageResult extends DataResult {
    private final int responseCode;
    private final byte[] imageBytes;

    public ImageResult(int responseCode, byte[] imageBytes) {
        this.responseCode = responseCode;
        // A null or zero-length body is stored as null, so callers only need to test getImageBytes
        // against null.
        this.imageBytes = imageBytes == null || imageBytes.length == 0 ? null : imageBytes;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    @Override
    public boolean isSuccess() {
        return responseCode == HttpURLConnection.HTTP_OK;
    }

    @Override
    public String getMessage() {
        // For example, status 404 gives "load image fail code= 404"; success gives "".
        return isSuccess() ? "" : "load image fail code= " + responseCode;
    }
}

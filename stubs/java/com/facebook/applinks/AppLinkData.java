package com.facebook.applinks;

import android.content.Context;
import android.net.Uri;

/**
 * Stand-in for Facebook's AppLinkData: the deferred app link the app was installed from. There is
 * none unless a test sets one with setDeferredTargetUri; it stays until set to null.
 */
public final class AppLinkData {

    public interface CompletionHandler {
        void onDeferredAppLinkDataFetched(AppLinkData appLinkData);
    }

    private static volatile Uri deferredTargetUri;

    private final Uri targetUri;

    private AppLinkData(Uri targetUri) {
        this.targetUri = targetUri;
    }

    public Uri getTargetUri() {
        return targetUri;
    }

    /**
     * null clears it.
     */
    public static void setDeferredTargetUri(Uri targetUri) {
        deferredTargetUri = targetUri;
    }

    /**
     * Calls the handler at once, on the caller's thread, with the deferred link or with null when
     * there is none.
     */
    public static void fetchDeferredAppLinkData(Context context, CompletionHandler completionHandler) {
        Uri uri = deferredTargetUri;
        completionHandler.onDeferredAppLinkDataFetched(uri == null ? null : new AppLinkData(uri));
    }
}

package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

/**
 * Stand-in for Facebook's ShareDialog: starts the share screen for result and turns the answer
 * into a Sharer.Result, a cancel or an error.
 * <p>
 * The request is an Intent with EXTRA_CONTENT_URL (the link as a string, absent when the content
 * has none), started with REQUEST_CODE. The answer:
 * an EXTRA_ERROR string gives onError whatever the result code; RESULT_OK gives onSuccess with the
 * EXTRA_POST_ID string (null when absent); any other result code gives onCancel.
 */
public final class ShareDialog implements Sharer {

    public static final int REQUEST_CODE = 64207;
    public static final String EXTRA_CONTENT_URL = "com.facebook.share.CONTENT_URL";
    public static final String EXTRA_POST_ID = "com.facebook.share.POST_ID";
    public static final String EXTRA_ERROR = "com.facebook.share.ERROR";

    public enum Mode {
        FEED
    }

    private final Activity activity;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Link content can always be shown (by the web feed when no app is there); nothing else can.
     */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<Sharer.Result> callback) {
        CallbackManager.Registry.register(callbackManager, REQUEST_CODE,
                new CallbackManager.ResultHandler<Sharer.Result>(callback, EXTRA_ERROR) {
                    @Override
                    protected Sharer.Result toResult(Intent data) {
                        return new Sharer.Result(data.getStringExtra(EXTRA_POST_ID));
                    }
                });
    }

    public void show(ShareLinkContent content, Mode mode) {
        Intent intent = new Intent();
        if (content != null && content.getContentUrl() != null) {
            intent.putExtra(EXTRA_CONTENT_URL, content.getContentUrl().toString());
        }
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

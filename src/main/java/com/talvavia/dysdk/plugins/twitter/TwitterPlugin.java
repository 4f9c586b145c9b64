package com.talvavia.dysdk.plugins.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.talvavia.dysdk.ShunbDySdkListener;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Twitter login through TwitterAuthClient, and a share as ACTION_SEND of text and image to the
 * Twitter app for result. The host passes its onActivityResult here; it ends the login or the
 * share in its listener. Both successes carry the Twitter user id.
 */
public class TwitterPlugin {

    private static final String TWITTER_PACKAGE = "com.twitter.android";
    private static final int REQUEST_CODE_SHARE = 141;

    private final TwitterAuthClient authClient = new TwitterAuthClient();
    private TwitterSession session;
    private ShunbDySdkListener.ShareListener shareListener;

    /**
     * The token of the last login, null before one.
     */
    public String getAccessToken() {
        return session == null ? null : session.getAuthToken().token;
    }

    public void login(Activity activity, final ShunbDySdkListener.ShareListener listener) {
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                session = result.data;
                listener.onSuccess(String.valueOf(session.getUserId()));
            }

            @Override
            public void failure(TwitterException exception) {
                listener.onError(exception.getMessage());
            }
        });
    }

    public void share(Activity activity, String text, Uri image, ShunbDySdkListener.ShareListener listener) {
        shareListener = listener;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.setPackage(TWITTER_PACKAGE);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_STREAM, image);
        activity.startActivityForResult(intent, REQUEST_CODE_SHARE);
    }

    /**
     * Other request codes are not the plugin's and are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == TwitterAuthClient.REQUEST_CODE) {
            authClient.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == REQUEST_CODE_SHARE) {
            if (resultCode == Activity.RESULT_OK) {
                shareListener.onSuccess(String.valueOf(session.getUserId()));
            } else {
                shareListener.onCancel();
            }
        }
    }
}

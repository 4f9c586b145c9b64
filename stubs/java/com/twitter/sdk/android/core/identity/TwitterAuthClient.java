package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter's TwitterAuthClient: starts the authorize screen for result and turns the
 * answer into a TwitterSession or a failure.
 * <p>
 * The request is an empty Intent started with REQUEST_CODE. The answer, passed to
 * onActivityResult: RESULT_OK with EXTRA_TOKEN and EXTRA_SECRET strings (EXTRA_USER_ID a long)
 * gives success; anything else gives failure. The waiting callback
 * is shared by all clients, as one authorization runs at a time, and is dropped once answered.
 */
public class TwitterAuthClient {

    public static final int REQUEST_CODE = 140;
    public static final String EXTRA_TOKEN = "com.twitter.sdk.android.core.identity.TOKEN";
    public static final String EXTRA_SECRET = "com.twitter.sdk.android.core.identity.SECRET";
    public static final String EXTRA_USER_ID = "com.twitter.sdk.android.core.identity.USER_ID";

    private static Callback<TwitterSession> pendingCallback;

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        synchronized (TwitterAuthClient.class) {
            pendingCallback = callback;
        }
        activity.startActivityForResult(new Intent(), REQUEST_CODE);
    }

    /**
     * Ignores other request codes, and results when no authorization is waiting.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        Callback<TwitterSession> callback;
        synchronized (TwitterAuthClient.class) {
            callback = pendingCallback;
            pendingCallback = null;
        }
        if (callback == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            callback.failure(new TwitterException("the player left the Twitter sign-in"));
            return;
        }
        String token = data == null ? null : data.getStringExtra(EXTRA_TOKEN);
        String secret = data == null ? null : data.getStringExtra(EXTRA_SECRET);
        if (token == null || secret == null) {
            callback.failure(new TwitterException("the Twitter sign-in answer has no token"));
            return;
        }
        TwitterSession session = new TwitterSession(new TwitterAuthToken(token, secret),
                data.getLongExtra(EXTRA_USER_ID, 0L));
        callback.success(new Result<TwitterSession>(session));
    }
}

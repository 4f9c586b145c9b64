package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter's TwitterException: why a Twitter call failed, given to Callback.failure.
 */
public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }
}

package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter's Result: what a successful Twitter call gives to Callback.success.
 */
public class Result<T> {

    public final T data;

    public Result(T data) {
        this.data = data;
    }
}

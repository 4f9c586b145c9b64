package com.facebook;

/**
 * Stand-in for Facebook's FacebookException: the error a login, share or game request callback
 * receives in onError.
 */
public class FacebookException extends RuntimeException {

    public FacebookException(String message) {
        super(message);
    }
}

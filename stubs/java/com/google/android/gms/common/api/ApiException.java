package com.google.android.gms.common.api;

/**
 * Stand-in for Google's ApiException: a failed Google API call, its status code in the message
 * (for sign-in, 12501 means the user cancelled).
 */
public class ApiException extends Exception {

    public ApiException(int statusCode) {
        super(statusCode + ": ");
    }
}

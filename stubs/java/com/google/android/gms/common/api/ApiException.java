package com.google.android.gms.common.api;

/**
 * Stand-in for Google's ApiException: a failed Google API call and its status code (for sign-in,
 * 12501 means the user cancelled).
 */
public class ApiException extends Exception {

    private final int statusCode;

    public ApiException(int statusCode) {
        super(statusCode + ": ");
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}

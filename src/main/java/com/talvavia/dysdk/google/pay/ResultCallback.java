package com.talvavia.dysdk.google.pay;

/**
 * Receives the outcome of one asynchronous step of PayHelper2.
 */
interface ResultCallback<T> {

    void onResult(T result);
}

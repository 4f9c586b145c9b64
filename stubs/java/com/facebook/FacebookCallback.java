package com.facebook;

/**
 * Stand-in for Facebook's FacebookCallback: receives the outcome of a login, share or game request
 * once the host passes the activity result to its CallbackManager.
 */
public interface FacebookCallback<RESULT> {

    void onSuccess(RESULT result);

    void onCancel();

    void onError(FacebookException error);
}

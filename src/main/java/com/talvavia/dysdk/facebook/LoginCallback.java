/*
 * Passes login outcomes to a caller object through reflection. Success calls onSuccess(String,
 * String) with the user id and token, cancel calls onCancel(), and error calls onError(String).
 * Reflection failures, such as a missing public method, are printed and swallowed, and a null
 * target skips reporting.
 */
package com.talvavia.dysdk.facebook;

import android.util.Log;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

import java.lang.reflect.Method;

class LoginCallback implements FacebookCallback {
    final FacebookSdk2 sdk;
    final Object callbackTarget;

    LoginCallback(FacebookSdk2 sdk, Object callbackTarget) {
        this.sdk = sdk;
        this.callbackTarget = callbackTarget;
    }

    public void handleResult(LoginResult result) {
        // Logs the user id before the target check, so it is logged even with no target; result
        // and its access token must be non-null here.
        Log.e("userid", "=========>>" + result.getAccessToken().getUserId());
        if (callbackTarget != null) {
            try {
                // Matches only a public method taking exactly two Strings, with the id first and
                // the token second.
                Method method = callbackTarget.getClass().getMethod("onSuccess",
                        String.class, String.class);
                method.setAccessible(true);
                method.invoke(callbackTarget,
                        result.getAccessToken().getUserId(),
                        result.getAccessToken().getToken());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSuccess(Object result) {
        handleResult((LoginResult) result);
    }

    @Override
    public void onCancel() {
        if (callbackTarget != null) {
            try {
                Method method = callbackTarget.getClass().getMethod("onCancel");
                method.setAccessible(true);
                method.invoke(callbackTarget);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onError(FacebookException error) {
        if (error != null) {
            error.printStackTrace();
        }

        if (callbackTarget != null) {
            try {
                Method method = callbackTarget.getClass().getMethod("onError",
                        String.class);
                method.setAccessible(true);
                // A null error becomes the fixed text " FacebookException is null"; otherwise the
                // SDK message is sent, which may itself be null.
                method.invoke(callbackTarget,
                        error == null ? " FacebookException is null" : error.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

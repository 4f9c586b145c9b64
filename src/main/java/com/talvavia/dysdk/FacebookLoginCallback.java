package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.ui.activity.LoginActivity;

/**
 * The target of the Facebook login callback, found by reflection. Each result goes to the
 * LoginActivity nearest the top of activityStack (Facebook's own screen may still be above it);
 * with none there it is dropped.
 */
class FacebookLoginCallback {

    FacebookLoginCallback(SdkManager manager) {
        this.manager = manager;
    }

    final SdkManager manager;

    public void onSuccess(String userId, String token) {
        LoginActivity activity = topLoginActivity();
        if (activity != null) {
            activity.onFacebookLogin(userId, token);
        }
    }

    public void onCancel() {
        LoginActivity activity = topLoginActivity();
        if (activity != null) {
            activity.onFacebookLoginCancel();
        }
    }

    public void onError(String msg) {
        LoginActivity activity = topLoginActivity();
        if (activity != null) {
            activity.onFacebookLoginError(msg);
        }
    }

    private LoginActivity topLoginActivity() {
        for (int i = manager.activityStack.size() - 1; i >= 0; i--) {
            Activity activity = manager.activityStack.get(i);
            if (activity instanceof LoginActivity) {
                return (LoginActivity) activity;
            }
        }
        return null;
    }
}

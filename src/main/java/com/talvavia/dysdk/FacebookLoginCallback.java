package com.talvavia.dysdk;

import android.app.Activity;

import com.talvavia.dysdk.ui.activity.LoginActivity;

/**
 * The target of the Facebook login callback, found by reflection. Each result goes to the
 * LoginActivity on top of activityStack; with none there it is dropped.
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
        if (manager.activityStack.isEmpty()) {
            return null;
        }
        Activity top = manager.activityStack.get(manager.activityStack.size() - 1);
        return top instanceof LoginActivity ? (LoginActivity) top : null;
    }
}

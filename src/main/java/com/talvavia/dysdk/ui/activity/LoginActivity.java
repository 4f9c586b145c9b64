package com.talvavia.dysdk.ui.activity;

/**
 * SKELETON: the login helper writes this class.
 */
public class LoginActivity extends BaseActivity {

    public void onFacebookLogin(String userId, String token) {
    }

    public void onFacebookLoginCancel() {
    }

    public void onFacebookLoginError(String msg) {
    }
}

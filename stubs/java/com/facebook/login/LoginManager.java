package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

/**
 * Stand-in for Facebook's LoginManager: starts the login screen for result and turns the answer
 * into a LoginResult (also made the current AccessToken), a cancel or an error.
 * <p>
 * The request is an empty Intent started with REQUEST_CODE. The answer: an EXTRA_ERROR string
 * gives onError whatever the result code; RESULT_OK with EXTRA_USER_ID and EXTRA_TOKEN gives
 * onSuccess (without them, onError); any other result code gives onCancel.
 */
public final class LoginManager {

    public static final int REQUEST_CODE = 64206;
    public static final String EXTRA_USER_ID = "com.facebook.login.USER_ID";
    public static final String EXTRA_TOKEN = "com.facebook.login.TOKEN";
    public static final String EXTRA_ERROR = "com.facebook.login.ERROR";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public LoginManager setLoginBehavior(LoginBehavior loginBehavior) {
        return this;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(), REQUEST_CODE);
    }

    /**
     * Login results that reach callbackManager under REQUEST_CODE go to callback.
     */
    public void registerCallback(CallbackManager callbackManager,
            final FacebookCallback<LoginResult> callback) {
        CallbackManager.Registry.register(callbackManager, REQUEST_CODE,
                new CallbackManager.ResultHandler<LoginResult>(callback, EXTRA_ERROR) {
                    @Override
                    protected LoginResult toResult(Intent data) {
                        String userId = data.getStringExtra(EXTRA_USER_ID);
                        String token = data.getStringExtra(EXTRA_TOKEN);
                        if (userId == null || token == null) {
                            throw new FacebookException("Login result has no access token");
                        }
                        AccessToken accessToken = new AccessToken(token, userId);
                        AccessToken.setCurrentAccessToken(accessToken);
                        return new LoginResult(accessToken);
                    }
                });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}

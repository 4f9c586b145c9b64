package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google's GoogleSignIn: reads the sign-in answer and keeps the signed-in account
 * until sign-out.
 * <p>
 * GoogleSignInClient.getSignInIntent() is an empty Intent. The answer Intent signs in when it has
 * EXTRA_ACCOUNT_ID (an EXTRA_ID_TOKEN string is optional); otherwise it fails with
 * EXTRA_STATUS_CODE (int), SIGN_IN_CANCELLED when absent.
 */
public final class GoogleSignIn {

    public static final String EXTRA_ACCOUNT_ID = "com.google.android.gms.auth.api.signin.ACCOUNT_ID";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";
    public static final String EXTRA_STATUS_CODE = "com.google.android.gms.auth.api.signin.STATUS_CODE";
    /** The status code of a sign-in the user cancelled. */
    public static final int SIGN_IN_CANCELLED = 12501;

    private static volatile GoogleSignInAccount signedInAccount;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /**
     * A successful task also makes the account the signed-in one.
     */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data != null && data.getStringExtra(EXTRA_ACCOUNT_ID) != null) {
            GoogleSignInAccount account = new GoogleSignInAccount(data.getStringExtra(EXTRA_ACCOUNT_ID),
                    data.getStringExtra(EXTRA_ID_TOKEN));
            setSignedInAccount(account);
            return Task.forResult(account);
        }
        int statusCode = data == null ? SIGN_IN_CANCELLED : data.getIntExtra(EXTRA_STATUS_CODE, SIGN_IN_CANCELLED);
        return Task.forException(new ApiException(statusCode));
    }

    /** null when nobody is signed in. */
    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return signedInAccount;
    }

    static void setSignedInAccount(GoogleSignInAccount account) {
        signedInAccount = account;
    }
}

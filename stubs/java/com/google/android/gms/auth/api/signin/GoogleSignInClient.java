package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

/**
 * Stand-in for Google's GoogleSignInClient: makes the sign-in Intent (see GoogleSignIn for its
 * answer) and signs out.
 */
public final class GoogleSignInClient {

    GoogleSignInClient() {
    }

    public Intent getSignInIntent() {
        return new Intent();
    }

    /**
     * Forgets the signed-in account; the task has already succeeded.
     */
    public Task<Void> signOut() {
        GoogleSignIn.setSignedInAccount(null);
        return Task.forResult(null);
    }
}

package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's GoogleSignInAccount: the signed-in user's id and id token.
 */
public final class GoogleSignInAccount {

    private final String id;
    private final String idToken;

    GoogleSignInAccount(String id, String idToken) {
        this.id = id;
        this.idToken = idToken;
    }

    public String getId() {
        return id;
    }

    /** null when the answer carried none. */
    public String getIdToken() {
        return idToken;
    }
}

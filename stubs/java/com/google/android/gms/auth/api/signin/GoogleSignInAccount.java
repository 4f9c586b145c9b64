package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's GoogleSignInAccount: the signed-in user's id, email and id token.
 */
public final class GoogleSignInAccount {

    private final String id;
    private final String idToken;
    private final String email;

    GoogleSignInAccount(String id, String idToken, String email) {
        this.id = id;
        this.idToken = idToken;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    /** null when the answer carried none. */
    public String getIdToken() {
        return idToken;
    }

    /** null when the answer carried none. */
    public String getEmail() {
        return email;
    }
}

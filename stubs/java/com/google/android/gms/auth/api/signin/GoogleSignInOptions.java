package com.google.android.gms.auth.api.signin;

/**
 * Stand-in for Google's GoogleSignInOptions: what a sign-in asks for. The stand-in's sign-in
 * screen is answered by a test or the example, so the options change nothing here.
 */
public final class GoogleSignInOptions {

    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    private GoogleSignInOptions() {
    }

    public static final class Builder {

        public Builder(GoogleSignInOptions options) {
        }

        public Builder requestEmail() {
            return this;
        }

        public Builder requestIdToken(String serverClientId) {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}

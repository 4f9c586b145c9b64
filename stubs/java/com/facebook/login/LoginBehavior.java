package com.facebook.login;

/**
 * Stand-in for Facebook's LoginBehavior: how LoginManager asks the user to log in.
 */
public enum LoginBehavior {
    /** The installed app first, then a web login. */
    NATIVE_WITH_FALLBACK
}

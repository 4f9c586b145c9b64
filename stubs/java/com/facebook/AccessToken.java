package com.facebook;

import java.util.Date;

/**
 * Stand-in for Facebook's AccessToken: a user's token and id. A successful login makes it the
 * current token and LoginManager.logOut clears it.
 */
public final class AccessToken {

    private static volatile AccessToken currentAccessToken;

    private final String token;
    private final String userId;
    private final Date expires;

    /**
     * A token with no expiry date never expires.
     */
    public AccessToken(String token, String userId) {
        this(token, userId, null);
    }

    /**
     * Expired once the current time is after expires.
     */
    public AccessToken(String token, String userId, Date expires) {
        this.token = token;
        this.userId = userId;
        this.expires = expires == null ? null : new Date(expires.getTime());
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isExpired() {
        return expires != null && new Date().after(expires);
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    /**
     * null clears the current token.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }
}

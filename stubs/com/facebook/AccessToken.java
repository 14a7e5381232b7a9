/*
 * Stand-in for the Facebook SDK (facebook-core), whose sign-in can't be reached here: the token of
 * the Facebook user signed in on this device. Only a sign-in that a test set up (see
 * com.facebook.login.LoginManager#setNextAccount) makes one.
 */
package com.facebook;

public final class AccessToken {
    private static AccessToken current;

    private final String token;
    private final long expiresAt;

    public AccessToken(String token, long expiresAt) {
        this.token = token;
        this.expiresAt = expiresAt;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken accessToken) {
        current = accessToken;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return System.currentTimeMillis() >= expiresAt;
    }
}

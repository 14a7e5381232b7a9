/*
 * Stand-in for the Kakao SDK (v2-auth): the tokens of a Kakao login.
 */
package com.kakao.sdk.auth.model;

public final class OAuthToken {
    private final String accessToken;

    public OAuthToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

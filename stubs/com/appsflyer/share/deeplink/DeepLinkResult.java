/*
 * Stand-in for the AppsFlyer SDK (the served build has it in another package): the result of
 * resolving the link the app was opened with.
 */
package com.appsflyer.share.deeplink;

public final class DeepLinkResult {

    public enum Status {
        FOUND, NOT_FOUND, ERROR
    }

    private final Status status;
    private final DeepLink deepLink;
    private final String error;

    public DeepLinkResult(Status status, DeepLink deepLink, String error) {
        this.status = status;
        this.deepLink = deepLink;
        this.error = error;
    }

    public Status getStatus() {
        return status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public String getError() {
        return error;
    }
}

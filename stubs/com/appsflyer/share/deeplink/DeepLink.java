/*
 * Stand-in for the AppsFlyer SDK (the served build has it in another package): a resolved deep
 * link; its click event holds the link's parameters.
 */
package com.appsflyer.share.deeplink;

import org.json.JSONObject;

public final class DeepLink {
    private final JSONObject clickEvent;

    public DeepLink(JSONObject clickEvent) {
        this.clickEvent = clickEvent;
    }

    public JSONObject getClickEvent() {
        return clickEvent;
    }
}

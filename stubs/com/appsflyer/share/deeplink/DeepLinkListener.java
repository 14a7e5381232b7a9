/*
 * Stand-in for the AppsFlyer SDK (the served build has it in another package): told the result of
 * each deep-link resolution.
 */
package com.appsflyer.share.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}

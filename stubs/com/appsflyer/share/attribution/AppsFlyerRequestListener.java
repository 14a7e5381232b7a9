/*
 * Stand-in for the AppsFlyer SDK (the served build has it in another package): the outcome of
 * sending an event.
 */
package com.appsflyer.share.attribution;

public interface AppsFlyerRequestListener {
    void onSuccess();

    void onError(int errorCode, String errorDesc);
}

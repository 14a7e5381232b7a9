/*
 * Stand-in for the Play Billing library (com.android.billingclient), which is not served: only the
 * members the SDK calls. It answers from the device's Play Store stand-in (com.standin.play.PlayStore),
 * which holds no purchase unless a test's own call sets one.
 */
package com.android.billingclient.api;

public final class BillingResult {

    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}

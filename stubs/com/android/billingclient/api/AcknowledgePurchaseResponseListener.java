/*
 * Stand-in for the Play Billing library (com.android.billingclient), which is not served: only the
 * members the SDK calls. It answers from the device's Play Store stand-in (com.standin.play.PlayStore),
 * which holds no purchase unless a test's own call sets one.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}

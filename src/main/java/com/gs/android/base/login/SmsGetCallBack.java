package com.gs.android.base.login;

/**
 * Receives the ticket data once an SMS code has been sent.
 */
public interface SmsGetCallBack {
    void onSuccess(SmsData data);
}

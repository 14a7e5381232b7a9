package com.gs.android.base.login;

/**
 * Receives the ticket data once an email code has been sent.
 */
public interface EmailGetCallBack {
    void onSuccess(EmailData data);
}

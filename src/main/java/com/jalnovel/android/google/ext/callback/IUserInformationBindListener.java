package com.jalnovel.android.google.ext.callback;

/**
 * Told when the user-information binding screen closes.
 */
public interface IUserInformationBindListener {

    void onBindInfoViewClosed();
}

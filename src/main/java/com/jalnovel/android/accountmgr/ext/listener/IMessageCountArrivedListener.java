package com.jalnovel.android.accountmgr.ext.listener;

/**
 * Receives the number of unread customer-service messages.
 */
public interface IMessageCountArrivedListener {

    void onMessageArrived(int count);
}

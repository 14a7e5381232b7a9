package com.gs.android.base.interfaces;

/**
 * Result of paying an order, with a pay result code (see PayConstants) and a message.
 */
public interface IOrderPayCallback {
    void onOrderPayCallBack(int payCode, String msg);
}

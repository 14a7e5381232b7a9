package com.jalnovel.android.google.ext.callback;

public interface IExchangeProductReceiveListener {

    void onReceiveExchangeProductSuccess(String productId, String transactionId, String extensionInfo);

    void onReceiveExchangeProductFail(int code, String message);
}

package com.jalnovel.android.google.ext.base;

import android.app.Activity;

import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.google.ext.callback.IProductSkuDetailsListener;
import com.jalnovel.android.google.ext.callback.IUserInformationBindListener;

import java.util.ArrayList;
import java.util.Map;

/**
 * Contract for the Google extension. JalnoVelGoogleExt implements it as a facade and forwards each
 * call to the instance from JalnoVelGoogleExtFactory.
 */
public interface IJalnoVelGoogleExt {

    void queryExchangeProducts(Activity activity, IExchangeProductQueryListener listener);

    void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, IExchangeProductReceiveListener listener);

    void queryProductSkuDetails(Activity activity, ArrayList<String> skuList, PayType payType, IProductSkuDetailsListener listener);

    void crashlyticsSetCustomKeys(Map<String, String> customKeys);
    void crashlyticsSetUserId(String userId);
    void crashlyticsLog(String message);
    void crashlyticsRecordException(Throwable t);

    void startUserInformationBinding(Activity activity, IUserInformationBindListener listener);

    /**
     * Overload taking a strategy int and a generic JalnoVelListener. The facade dispatches this one
     * on the main thread, but calls the other overload on the caller's thread.
     */
    void startUserInformationBinding(Activity activity, int strategy, JalnoVelListener listener);

    void fetchUserBindInformation(Activity activity, JalnoVelListener listener);

    void setProductIdPreLogin(String productId);
}

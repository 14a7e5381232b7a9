/*
 * Bridges payment calls from the game shell's order types to the GameSDK singleton, mapping the
 * shell's PayType onto GameSDK's GpPayType. Every method makes one GameSDK call and returns at
 * once, and no state is kept between calls.
 */
package com.game.platform0421.stub;

import android.app.Activity;

import com.gs.android.GameSDK;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.pay.GpPayType;
import com.jalnovel.android.baselib.model.PayType;
import com.jalnovel.android.google.ext.callback.IExchangeProductQueryListener;
import com.jalnovel.android.google.ext.callback.IExchangeProductReceiveListener;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.model.OrderInfo;

import java.util.ArrayList;

public class ChargerImpl {

    public void pay(Activity activity, OrderInfo orderInfo, final PayListener payListener) {
        // The amount goes in twice, once divided by 100 as a float and once unchanged. For
        // example, a getAmount() of 499 gives 4.99f and 499.
        CommonPayData data = new CommonPayData(orderInfo.getProductId(), orderInfo.getProductName(), orderInfo.getAmount() / 100f, orderInfo.getAmount(), orderInfo.getGameMoney(), orderInfo.getOrderSign());
        // Only PayType.SUBS becomes a subscription; any other value, null included, is sent as
        // INAPP.
        GameSDK.getInstance().pay(orderInfo.getCpServerId(), orderInfo.getCpServerName(), orderInfo.getOutTradeNo(), data, orderInfo.getNotifyUrl(), orderInfo.getExtensionInfo(), orderInfo.getPayType() == PayType.SUBS ? GpPayType.SUBS : GpPayType.INAPP);
    }


    public void manageSub(Activity activity, String productId) {
        GameSDK.getInstance().manageSub(activity, productId);
    }

    public void queryHistoryOrders(Activity activity, int queryType, int limit, String nextPageKey, final OrderListListener listener) {
        GameSDK.getInstance().queryHistoryOrders(queryType, limit, nextPageKey);
    }


    public void queryExchangeProducts(Activity activity, final IExchangeProductQueryListener listener) {
        GameSDK.getInstance().queryExchangeProducts();
    }


    public void receiveExchangeProduct(Activity activity, String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo, final IExchangeProductReceiveListener listener) {
        GameSDK.getInstance().receiveExchangeProduct(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }


    public void queryProductSkuDetails(Activity activity, ArrayList<String> productIds, PayType payType) {
        // This mapping runs the other way: only PayType.INAPP becomes INAPP, and every other
        // value, null included, becomes SUBS. A null type therefore ends up here as SUBS but as
        // INAPP in pay.
        GpPayType gpPayType = payType == PayType.INAPP ? GpPayType.INAPP : GpPayType.SUBS;
        GameSDK.getInstance().queryProductSkuDetails(activity, productIds, gpPayType);
    }
}

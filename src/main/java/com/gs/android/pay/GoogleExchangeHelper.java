package com.gs.android.pay;

import android.content.Context;

import com.gs.android.base.service.PayService;

/**
 * Exchange (redeem) products bought in Google Play with a code: hands the game's calls to the pay
 * module, which answers through GSCallbackHelper.
 */
public class GoogleExchangeHelper {

    public void queryExchangeProducts(Context context) {
        PayService.INSTANCE.queryExchangeProducts(context);
    }

    public void receiveExchangeProduct(Context context, String cpServerId, String cpServerName, String outTradeNo,
                                       String productId, String notifyUrl, String extensionInfo) {
        PayService.INSTANCE.receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo, productId,
                notifyUrl, extensionInfo);
    }
}

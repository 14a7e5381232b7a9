/*
 * Google Play implementation of the SDK payment service. Product start-up and the exchange-product
 * query and receipt each hand off to a new ProductProcessor, and SKU detail lookups go to a new
 * GoogleSkuHelper. Subscription management opens the Play subscription page in a browser or the
 * store. The init, initPayData and getPayData methods are left empty, so no state is set up or
 * shared between calls.
 */
package com.gs.android.anonymous;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.common.GameSdkCallbackListener;
import com.gs.android.base.service.IPayService;
import com.gs.android.base.utils.ContextUtils;
import com.gs.android.googlepaylib.GoogleSkuHelper;

import java.util.ArrayList;

public class GooglePayServiceImpl implements IPayService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void start(Context context) {
        // A fresh processor is made for each call, so this class keeps nothing between start and
        // the later exchange calls.
        new ProductProcessor().start(context);
    }

    @Override
    public void initPayData(GameSdkCallbackListener callbackListener) {
    }

    @Override
    public void getPayData(GameSdkCallbackListener callbackListener) {

    }

    @Override
    public void queryExchangeProducts(Context context) {
        new ProductProcessor().queryExchangeProducts(context);
    }

    @Override
    public void receiveExchangeProduct(Context context,
            String cpServerId,
            String cpServerName,
            String outTradeNo,
            String productId, String notifyUrl,
            String extensionInfo) {
        // All seven values are passed through unchanged. The same product flow handles delivery,
        // keyed by outTradeNo and productId.
        new ProductProcessor().receiveExchangeProduct(context, cpServerId, cpServerName, outTradeNo,
                productId, notifyUrl, extensionInfo);
    }

    private static final String PLAY_STORE_SUBSCRIPTION_URL =
            "https://play.google.com/store/account/subscriptions";

    private static final String PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL =
            PLAY_STORE_SUBSCRIPTION_URL + "?sku=%s&package=%s";

    @Override
    public void managerSub(Activity activity, String productId) {
        // The method returns without doing anything when the activity does not pass the shared
        // activity check.
        if (!ContextUtils.INSTANCE.checkActivity(activity)) {
            return;
        }
        String subUrl;
        if (TextUtils.isEmpty(productId)) {
            subUrl = PLAY_STORE_SUBSCRIPTION_URL;
        } else {
            subUrl = String.format(PLAY_STORE_SUBSCRIPTION_DEEPLINK_URL, productId,
                    activity.getPackageName());
        }
        // No package is set, so the system picks the handler for the https link, which may be the
        // store app or a browser.
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        intent.setData(Uri.parse(subUrl));
        activity.startActivity(intent);
    }

    @Override
    public void queryProductSkuDetails(Context activity, ArrayList<String> productIdArray,
            boolean isExchange) {
        // The isExchange flag travels with the request, so exchange and normal product lookups go
        // through the same helper.
        new GoogleSkuHelper(activity).queryProductSkuDetails(productIdArray,
                isExchange);
    }

}

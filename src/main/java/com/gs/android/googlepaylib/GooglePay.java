package com.gs.android.googlepaylib;

import android.app.Activity;
import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.interfaces.IOrderPayCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Buys one Google Play product for an order the server created: runs the Play purchase with the
 * order's obfuscated ids, has the server check the purchase (/gapi/client/verify.order), then
 * consumes a one-time product or acknowledges a subscription. The result reaches the callback once,
 * as a PayConstants code: 0 paid, 1 cancelled, 3 try again, 2 failed.
 */
public class GooglePay {

    private static final String TAG = "GooglePay";
    private static final String VERIFY_ORDER_PATH = "/gapi/client/verify.order";

    private final Activity activity;
    private BillingClient billingClient;
    private IOrderPayCallback callback;
    private String sku;
    private boolean isSubs;
    private String outTradeNo;
    private String bsOrderNo;
    private String orangePrice;
    private String payCurrency;
    private String traceId;

    public GooglePay(Activity activity) {
        this.activity = activity;
    }

    public void startPay(String sku, boolean isSubs, String outTradeNo, String bsOrderNo, final String obfuscatedAccountId,
                         final String obfuscatedProfileId, String orangePrice, String payCurrency, String traceId,
                         IOrderPayCallback callback) {
        this.sku = sku;
        this.isSubs = isSubs;
        this.outTradeNo = outTradeNo;
        this.bsOrderNo = bsOrderNo;
        this.orangePrice = orangePrice;
        this.payCurrency = payCurrency;
        this.traceId = traceId;
        this.callback = callback;
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this::onPurchasesUpdated)
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    finish(billingResult.getResponseCode(), "billing_setup_failed");
                    return;
                }
                launch(obfuscatedAccountId, obfuscatedProfileId);
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e(TAG, "billing service disconnected");
            }
        });
    }

    private void launch(final String obfuscatedAccountId, final String obfuscatedProfileId) {
        QueryProductDetailsParams.Product product = QueryProductDetailsParams.Product.newBuilder()
                .setProductId(sku)
                .setProductType(isSubs ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                .build();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder()
                .setProductList(Collections.singletonList(product)).build(), (billingResult, list) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null || list.isEmpty()) {
                finish(billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                        ? BillingClient.BillingResponseCode.ITEM_UNAVAILABLE : billingResult.getResponseCode(), "product_details_failed");
                return;
            }
            ProductDetails details = list.get(0);
            BillingFlowParams.ProductDetailsParams.Builder detailsParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                    .setProductDetails(details);
            if (isSubs && details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                detailsParams.setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken());
            }
            BillingFlowParams flowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(Collections.singletonList(detailsParams.build()))
                    .setObfuscatedAccountId(obfuscatedAccountId)
                    .setObfuscatedProfileId(obfuscatedProfileId)
                    .build();
            BillingResult launched = billingClient.launchBillingFlow(activity, flowParams);
            if (launched.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                finish(launched.getResponseCode(), "launch_billing_flow_failed");
            }
        });
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || purchases == null) {
            finish(billingResult.getResponseCode(), "purchase_failed");
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(sku)) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    verify(purchase);
                } else {
                    finish(BillingClient.BillingResponseCode.ERROR, "purchase_pending");
                }
                return;
            }
        }
        finish(BillingClient.BillingResponseCode.ERROR, "purchase_not_found");
    }

    /** The server checks the purchase against the order and delivers it to the game's server. */
    private void verify(final Purchase purchase) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        params.put("order_no", bsOrderNo);
        params.put("out_trade_no", outTradeNo);
        params.put("product_id", sku);
        params.put("product_type", String.valueOf(isSubs ? 1 : 0));
        params.put("purchase_token", purchase.getPurchaseToken());
        params.put("google_order_id", purchase.getOrderId());
        params.put("purchase_data", purchase.getOriginalJson());
        params.put("signature", purchase.getSignature());
        params.put("trace_id", traceId);
        NetworkUtil.execute(Host.yHost, VERIFY_ORDER_PATH, params, false, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                CollectionApi.pay(sku, outTradeNo, bsOrderNo, purchase.getOrderId(), 0, "verify_succeed", 0, "");
                finishPurchase(purchase);
                if (SDKLoader.revenueListener != null) {
                    SDKLoader.revenueListener.onPaySuccess(activity, orangePrice, payCurrency, bsOrderNo, sku);
                }
                report(PayConstants.PAY_RESULT_SUCCESS, "");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // The purchase stays unconsumed, so the paid product is not lost.
                CollectionApi.pay(sku, outTradeNo, bsOrderNo, purchase.getOrderId(), 1001, "verify_failed", code, message);
                report(PayConstants.PAY_RESULT_FAILED, message);
            }
        });
    }

    private void finishPurchase(Purchase purchase) {
        if (isSubs) {
            if (!purchase.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(purchase.getPurchaseToken()).build(),
                        result -> LogUtils.d(TAG, "acknowledge: " + result.getResponseCode()));
            }
        } else {
            billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                    (result, token) -> LogUtils.d(TAG, "consume: " + result.getResponseCode()));
        }
    }

    /** A purchase that ends without being paid: the billing code becomes the pay result code. */
    private void finish(int billingCode, String reason) {
        CollectionApi.pay(sku, outTradeNo, bsOrderNo, "", 1001, reason, billingCode, "");
        switch (billingCode) {
            case BillingClient.BillingResponseCode.USER_CANCELED:
                report(PayConstants.PAY_RESULT_USER_CANCEL, "");
                break;
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.NETWORK_ERROR:
                report(PayConstants.PAY_RESULT_TYR_AGAIN, "");
                break;
            default:
                report(PayConstants.PAY_RESULT_FAILED, "");
        }
    }

    private void report(int payCode, String msg) {
        IOrderPayCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onOrderPayCallBack(payCode, msg);
        }
    }

    public void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}

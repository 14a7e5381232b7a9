package com.gs.android.anonymous;

import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.googlepaylib.PayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exchange products: Google Play one-time products the user got with a code in the Play Store app,
 * so no order of this SDK started them (they carry no obfuscated account ids). Hidden products
 * (pre-registration rewards, see PayHelper.getHidePrefix) are left to GoogleReservationHelper.
 * The game lists them and receives one to a role: the server turns the purchase into an order
 * (/gapi/client/receive.exchange), then the purchase is consumed. Results go through GSCallbackHelper.
 */
public class ProductProcessor {

    private static final String TAG = "ProductProcessor";
    private static final String RECEIVE_EXCHANGE_PATH = "/gapi/client/receive.exchange";

    private BillingClient billingClient;

    /** Looks for exchange products waiting, for the logs only; the game is not told. */
    public void start(Context context) {
        queryExchangePurchases(context, (code, purchases) -> {
            endConnection();
            CollectionApi.simpleLogWithAction(ParamDefine.ACTION_QUERY_EXCHANGE, code == BillingClient.BillingResponseCode.OK,
                    code, "waiting:" + (purchases == null ? 0 : purchases.size()));
        });
    }

    public void queryExchangeProducts(Context context) {
        queryExchangePurchases(context, (code, purchases) -> {
            endConnection();
            if (code != BillingClient.BillingResponseCode.OK) {
                CollectionApi.simpleLogWithAction(ParamDefine.ACTION_QUERY_EXCHANGE, false, code, "query_purchases_error");
                GSCallbackHelper.onQueryExchangeProductsFailure(code, "query_purchases_error");
                return;
            }
            List<String> products = new ArrayList<>();
            for (Purchase purchase : purchases) {
                products.add(purchase.getProducts().get(0));
            }
            CollectionApi.simpleLogWithAction(ParamDefine.ACTION_QUERY_EXCHANGE, true, code, products.toString());
            GSCallbackHelper.onQueryExchangeProductsSuccess(products);
        });
    }

    /**
     * Receives the exchange product productId to the game's role and server, like an order of the
     * game's own (out trade no, notify url, extension info).
     */
    public void receiveExchangeProduct(Context context, final String cpServerId, final String cpServerName,
                                       final String outTradeNo, final String productId, final String notifyUrl,
                                       final String extensionInfo) {
        queryExchangePurchases(context, (code, purchases) -> {
            if (code != BillingClient.BillingResponseCode.OK) {
                receiveFailed(productId, outTradeNo, "", code, "query_purchases_error");
                return;
            }
            for (Purchase purchase : purchases) {
                if (purchase.getProducts().get(0).equals(productId)) {
                    receive(purchase, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
                    return;
                }
            }
            receiveFailed(productId, outTradeNo, "", BillingClient.BillingResponseCode.ITEM_NOT_OWNED, "exchange_product_not_owned");
        });
    }

    private void receive(final Purchase purchase, String cpServerId, String cpServerName, final String outTradeNo,
                         final String productId, String notifyUrl, final String extensionInfo) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        params.put("role_id", GameModel.getRoleId());
        params.put("role_name", GameModel.getRoleName());
        params.put("cp_server_id", cpServerId);
        params.put("cp_server_name", cpServerName);
        params.put("out_trade_no", outTradeNo);
        params.put("product_id", productId);
        params.put("notify_url", notifyUrl);
        params.put("extension_info", extensionInfo);
        params.put("purchase_token", purchase.getPurchaseToken());
        params.put("google_order_id", purchase.getOrderId());
        params.put("purchase_data", purchase.getOriginalJson());
        NetworkUtil.execute(Host.yHost, RECEIVE_EXCHANGE_PATH, params, false, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                final String orderNo = data == null ? "" : String.valueOf(data.get("order_no"));
                billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(),
                        (result, token) -> {
                            LogUtils.d(TAG, "consume: " + result.getResponseCode());
                            endConnection();
                        });
                CollectionApi.receive(productId, outTradeNo, orderNo, purchase.getOrderId(), 0, "receive_succeed", 0, "");
                GSCallbackHelper.onReceiveExchangeProductSuccess(productId, orderNo, extensionInfo);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                receiveFailed(productId, outTradeNo, purchase.getOrderId(), code, message);
            }
        });
    }

    private void receiveFailed(String productId, String outTradeNo, String orderId, int code, String message) {
        endConnection();
        CollectionApi.receive(productId, outTradeNo, "", orderId, code, message, code, message);
        GSCallbackHelper.onReceiveExchangeProductFail(code, message);
    }

    private interface ExchangePurchasesListener {
        /** code is a billing response code; purchases is empty unless it is OK. */
        void onExchangePurchases(int code, List<Purchase> purchases);
    }

    private void queryExchangePurchases(Context context, final ExchangePurchasesListener listener) {
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((billingResult, list) -> {
                })
                .build();
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    listener.onExchangePurchases(billingResult.getResponseCode(), new ArrayList<Purchase>());
                    return;
                }
                billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP).build(), (result, list) -> {
                    List<Purchase> exchange = new ArrayList<>();
                    if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
                        for (Purchase purchase : list) {
                            if (isExchange(purchase)) {
                                exchange.add(purchase);
                            }
                        }
                    }
                    listener.onExchangePurchases(result.getResponseCode(), exchange);
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e(TAG, "billing service disconnected");
            }
        });
    }

    /** Got outside the SDK's orders, paid, and not a hidden product. */
    private static boolean isExchange(Purchase purchase) {
        boolean fromOrder = purchase.getAccountIdentifiers() != null
                && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())
                && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedProfileId());
        return !fromOrder
                && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                && !purchase.getProducts().isEmpty()
                && !purchase.getProducts().get(0).contains(PayHelper.getHidePrefix());
    }

    private void endConnection() {
        if (billingClient != null) {
            billingClient.endConnection();
        }
    }
}

/*
 * Looks for Google Play pre-registration rewards and consumes them. A report call connects a
 * BillingClient, asynchronously queries one-time (INAPP) purchases, and keeps only those without
 * account or profile identifiers whose product id contains PayHelper's hide prefix. Each match is
 * consumed and the matched product ids go out in one tracking event. Every failed or empty step is
 * logged under "game_reservation" with its own code (15000 to 15003, or the billing response
 * code). The client field is shared by all steps and must be set up by queryExchangePurchase
 * before the query, consume or end steps do anything.
 */
package com.gs.android.anonymous;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryPurchasesParams;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.googlepaylib.PayHelper;

import java.util.ArrayList;
import java.util.List;

public class GoogleReservationHelper {


    private static final String TAG = "ReservationHelper";

    /**
     * Built on the first query with the application context and reused afterwards. The later steps
     * check it for null and return if it was never built.
     */
    private BillingClient billingClient;

    /**
     * Entry point. Exceptions thrown directly while building or starting the connection are logged
     * with code 15003 instead of being thrown. Results from the asynchronous billing callbacks
     * arrive later and are handled inside those callbacks.
     */
    public void reportGameReservationEvent() {
        try {
            queryExchangePurchase();
        } catch (Exception e) {
            LogUtils.d(TAG, "reportGameReservationEvent exception: " + e.getMessage());
            CollectionApi.simpleLogWithAction("game_reservation", false,
                    15003, e.getMessage());
        }
    }

    private void queryExchangePurchase() {
        if (billingClient == null) {
            // Pending one-time purchases are enabled on the builder, and the purchase-update
            // listener is a no-op because this flow only reads purchases that already exist.
            billingClient = BillingClient.newBuilder(GameModel.getApplicationContext())
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder()
                            .enableOneTimeProducts()
                            .build())
                    .setListener((billingResult, list) -> {
                        // 这里不用监听购买结果
                    })
                    .build();
        }
        // Setup finishes asynchronously. The purchase query runs only when setup returns OK. Any
        // other response code is logged as that code with "google_service_error", and the
        // connection is not ended.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                LogUtils.d(TAG, "onBillingSetupFinished response code: "
                        + billingResult.getResponseCode());
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //请求服务成功
                    queryPreRegisterRewards();
                } else {
                    CollectionApi.simpleLogWithAction("game_reservation", false,
                            billingResult.getResponseCode(), "google_service_error");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A disconnect is logged as 15000, and nothing here tries to reconnect.
                LogUtils.e(TAG, "onBillingServiceDisconnected");
                CollectionApi.simpleLogWithAction("game_reservation", false,
                        15000,
                        "google_service_disconnected");
            }
        });
    }

    private void queryPreRegisterRewards() {
        if (billingClient == null) {
            return;
        }
        // Only INAPP purchases are queried, so subscriptions are never checked for rewards.
        billingClient.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP)
                        .build(),
                (billingResult, purchaseList) -> {
                    LogUtils.d(TAG, "queryPurchasesForExchange response code: "
                            + billingResult.getResponseCode());
                    // An OK result with no purchases is logged as 15001. An OK result with
                    // purchases but no reward matches is logged as 15002. Both cases end the
                    // connection, and so does a failed query.
                    if (billingResult.getResponseCode()
                            == BillingClient.BillingResponseCode.OK) {
                        //请求订单信息成功
                        if (purchaseList == null || purchaseList.isEmpty()) {
                            //表示没有订单信息
                            CollectionApi.simpleLogWithAction("game_reservation",
                                    false, 15001,
                                    "purchase_list_empty");
                            LogUtils.d(TAG, "queryPurchasesForExchange purchaseList is empty");
                            endConnection();
                        } else {
                            //表示有订单信息
                            List<Purchase> exchangeOrders = checkRewardsList(purchaseList);
                            if (exchangeOrders.isEmpty()) {
                                CollectionApi.simpleLogWithAction("game_reservation", false,
                                        15002,
                                        "no_exchange_orders");
                                LogUtils.d(TAG, "queryPurchasesForExchange no exchange orders");
                                endConnection();
                            } else {
                                List<String> list = new ArrayList<>();
                                LogUtils.d(TAG, "queryPurchasesForExchange exchange orders size: "
                                        + exchangeOrders.size());
                                // For each reward, the first product id (if there is one) is
                                // collected and the purchase is consumed. Each consume runs
                                // asynchronously and logs its own result.
                                for (Purchase purchase : exchangeOrders) {
                                    if (!purchase.getProducts().isEmpty()) {
                                        list.add(purchase.getProducts().get(0));
                                    }
                                    consumePurchase(purchase);
                                }
                                // The ids go out as one "gp_pre_product" event in List.toString
                                // form. For example, two rewards give the value "[pre_a, pre_b]".
                                if (!list.isEmpty()) {
                                    OperationsTrackDataApi.apiEvent("login",
                                            "gp_pre_product",
                                            OperationsTrackDataApi.createStringHashMap(
                                                    "product_id",
                                                    list.toString()));
                                }
                            }
                        }
                    } else {
                        //请求订单信息失败
                        CollectionApi.simpleLogWithAction("game_reservation",
                                false, billingResult.getResponseCode(), "query_purchases_error");
                        endConnection();
                    }
                });
    }

    /**
     * Filters purchases down to issued rewards and returns a new list, which is empty when nothing
     * matches.
     */
    private List<Purchase> checkRewardsList(List<Purchase> purchaseList) {
        List<Purchase> rewardsList = new ArrayList<>();
        for (Purchase purchase : purchaseList) {
            LogUtils.d(TAG, "checkRewardsList purchase: " + purchase.toString());
            if (purchase.getAccountIdentifiers() != null
                    && !TextUtils.isEmpty(purchase.getAccountIdentifiers().getObfuscatedAccountId())
                    && !TextUtils.isEmpty(
                    purchase.getAccountIdentifiers().getObfuscatedProfileId())) {
                //未抹掉登录信息的订单信息说明不是游戏内的发放订单信息
                continue;
            }
            String hidePrefix = PayHelper.getHidePrefix();
            // A purchase with no products is skipped, because the prefix test looks at the first
            // product id.
            if (purchase.getProducts().isEmpty()) {
                continue;
            }
            String productTitle = purchase.getProducts().get(0);
            // The test uses contains, not startsWith, so the prefix may appear anywhere in the
            // product id.
            if (productTitle.contains(hidePrefix)) {
                rewardsList.add(purchase);
            }
        }
        return rewardsList;
    }

    /**
     * 查询完成后，防止资源浪费关闭 {@link com.android.billingclient.api.BillingClient} 连接
     */
    private void endConnection() {
        // If no client was ever built, nothing happens.
        if (billingClient != null) {
            LogUtils.d(TAG, "endConnection");
            billingClient.endConnection();
        }
    }


    /**
     * 消耗购买结果
     *
     * @param purchase
     */
    private void consumePurchase(Purchase purchase) {
        // Consuming by purchase token removes the one-time purchase from later purchase queries,
        // so a consumed reward is not picked up again on the next report.
        if (billingClient == null) {
            return;
        }
        final ConsumeParams params = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        final ConsumeResponseListener listener = new ConsumeResponseListener() {
            @Override
            public void onConsumeResponse(BillingResult billingResult, String token) {
                LogUtils.d(TAG, "onConsumeResponse,code=" + billingResult.getResponseCode());

                // An OK result is logged as a success with the OK code and "consume_success". Any
                // other code is logged as a failure with that code.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    CollectionApi.simpleLogWithAction("game_reservation", true,
                            billingResult.getResponseCode(), "consume_success");
                } else {
                    CollectionApi.simpleLogWithAction("game_reservation", false,
                            billingResult.getResponseCode(), "consume_failed");
                }
            }
        };
        LogUtils.d(TAG, "consumePurchase,start consume");
        billingClient.consumeAsync(params, listener);
    }
}

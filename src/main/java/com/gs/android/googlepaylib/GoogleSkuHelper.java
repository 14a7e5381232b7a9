package com.gs.android.googlepaylib;

import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonObject;

/**
 * Looks up Google Play products and their prices: one product before it is bought, or a list the
 * game asks for (answered through GSCallbackHelper.queryProductSkuDetailsSuccess / Fail).
 */
public class GoogleSkuHelper {

    private static final String TAG = "GoogleSkuHelper";

    private final BillingClient billingClient;

    public GoogleSkuHelper(Context context) {
        // Only product details are asked for here; purchases are made by GooglePay.
        billingClient = BillingClient.newBuilder(context)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener((billingResult, list) -> {
                })
                .build();
    }

    /**
     * Finds one product. On success the listener gets its details as JSON, its price in micros and
     * its currency; a product Play does not list, or no billing service, is a failure.
     */
    public void querySkuDetail(final String productId, final boolean isSubs, final QuerySkuDetailListener listener) {
        ArrayList<String> ids = new ArrayList<>();
        ids.add(productId);
        query(ids, isSubs, (billingResult, list) -> {
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK || list == null) {
                listener.onQuerySkuFailed();
                return;
            }
            for (ProductDetails details : list) {
                if (details.getProductId().equals(productId)) {
                    SkuDetailsEntity entity = toEntity(details);
                    listener.onQuerySkuSuccess(toJson(entity), entity.getPriceAmountMicros(), entity.getPriceCurrencyCode());
                    return;
                }
            }
            listener.onQuerySkuFailed();
        });
    }

    /**
     * Finds the game's products and hands their details to the game; the connection closes once
     * the answer is in.
     */
    public void queryProductSkuDetails(ArrayList<String> productIds, boolean isSubs) {
        if (productIds == null || productIds.isEmpty()) {
            GSCallbackHelper.queryProductSkuDetailsFail(BillingClient.BillingResponseCode.DEVELOPER_ERROR, "product ids are empty");
            return;
        }
        query(productIds, isSubs, (billingResult, list) -> {
            endConnection();
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                GSCallbackHelper.queryProductSkuDetailsFail(billingResult.getResponseCode(), billingResult.getDebugMessage());
                return;
            }
            ArrayList<SkuDetailsEntity> entities = new ArrayList<>();
            if (list != null) {
                for (ProductDetails details : list) {
                    entities.add(toEntity(details));
                }
            }
            GSCallbackHelper.queryProductSkuDetailsSuccess(entities);
        });
    }

    public void endConnection() {
        billingClient.endConnection();
    }

    private void query(final List<String> productIds, final boolean isSubs, final ProductDetailsResponseListener listener) {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    LogUtils.e(TAG, "billing setup failed: " + billingResult.getResponseCode());
                    listener.onProductDetailsResponse(billingResult, null);
                    return;
                }
                List<QueryProductDetailsParams.Product> products = new ArrayList<>();
                for (String id : productIds) {
                    products.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(id)
                            .setProductType(isSubs ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP)
                            .build());
                }
                billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build(), listener);
            }

            @Override
            public void onBillingServiceDisconnected() {
                LogUtils.e(TAG, "billing service disconnected");
            }
        });
    }

    /** A product's details; a subscription is priced by its first pricing phase. */
    private static SkuDetailsEntity toEntity(ProductDetails details) {
        SkuDetailsEntity entity = new SkuDetailsEntity();
        entity.setProductId(details.getProductId());
        entity.setProductType(details.getProductType());
        entity.setTitle(details.getTitle());
        entity.setName(details.getName());
        entity.setDescription(details.getDescription());
        if (details.getOneTimePurchaseOfferDetails() != null) {
            ProductDetails.OneTimePurchaseOfferDetails offer = details.getOneTimePurchaseOfferDetails();
            entity.setPriceAmountMicros(offer.getPriceAmountMicros());
            entity.setPriceCurrencyCode(offer.getPriceCurrencyCode());
            entity.setFormattedPrice(offer.getFormattedPrice());
        } else if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
            ProductDetails.PricingPhase phase = details.getSubscriptionOfferDetails().get(0)
                    .getPricingPhases().getPricingPhaseList().get(0);
            entity.setPriceAmountMicros(phase.getPriceAmountMicros());
            entity.setPriceCurrencyCode(phase.getPriceCurrencyCode());
            entity.setFormattedPrice(phase.getFormattedPrice());
        }
        return entity;
    }

    private static String toJson(SkuDetailsEntity entity) {
        JsonObject json = new JsonObject();
        json.addProperty("productId", entity.getProductId());
        json.addProperty("type", entity.getProductType());
        json.addProperty("title", entity.getTitle());
        json.addProperty("price_amount_micros", entity.getPriceAmountMicros());
        json.addProperty("price_currency_code", entity.getPriceCurrencyCode());
        json.addProperty("price", entity.getFormattedPrice());
        return json.toString();
    }
}

package com.gs.android.googlepaylib;

/**
 * Result of looking up one Google Play product before it is bought.
 */
public interface QuerySkuDetailListener {

    /**
     * @param sku               the product's details as JSON, sent with the order
     * @param priceAmountMicros the price in millionths of the currency unit
     */
    void onQuerySkuSuccess(String sku, long priceAmountMicros, String priceCurrencyCode);

    void onQuerySkuFailed();
}

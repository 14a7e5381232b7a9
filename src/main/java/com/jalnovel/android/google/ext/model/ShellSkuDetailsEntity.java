package com.jalnovel.android.google.ext.model;

/**
 * Store product details as the shell hands them to the game, copied from the SDK's SkuDetailsEntity.
 */
public class ShellSkuDetailsEntity {

    public String description;
    public String productId;
    public String productType;
    public String title;
    public String name;
    public long priceAmountMicros;
    public String priceCurrencyCode;
    public String formattedPrice;

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPriceAmountMicros(long priceAmountMicros) {
        this.priceAmountMicros = priceAmountMicros;
    }

    public void setPriceCurrencyCode(String priceCurrencyCode) {
        this.priceCurrencyCode = priceCurrencyCode;
    }

    public void setFormattedPrice(String formattedPrice) {
        this.formattedPrice = formattedPrice;
    }
}

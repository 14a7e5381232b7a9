package com.jalnovel.android.main.shell.model;

/**
 * A finished payment: the order number and the second value the SDK reports with it.
 */
public class PayResult {

    public final String orderNo;
    public final String productId;

    public PayResult(String orderNo, String productId) {
        this.orderNo = orderNo;
        this.productId = productId;
    }
}

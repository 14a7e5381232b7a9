package com.jalnovel.android.main.shell.model;

/**
 * One entry of the order history.
 */
public class HistoryOrderModel {

    public String orderNo;
    public String productId;
    public String purchaseDate;
    public int quantity;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseDate(String purchaseDate) {
        this.purchaseDate = purchaseDate;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}

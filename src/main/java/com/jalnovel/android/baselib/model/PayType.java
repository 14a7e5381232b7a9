package com.jalnovel.android.baselib.model;

/**
 * Kind of store product: one-off purchase or subscription.
 */
public enum PayType {
    INAPP,
    SUBS
}

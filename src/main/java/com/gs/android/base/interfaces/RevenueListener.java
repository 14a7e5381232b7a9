package com.gs.android.base.interfaces;

import android.content.Context;

/**
 * Told of each successful purchase, for revenue reports.
 */
public interface RevenueListener {
    void onPaySuccess(Context context, String revenue, String currency, String orderId, String sku);
}

/*
 * Forwards each successful payment's revenue, currency, order id and SKU to AppsFlyer;
 * AdHelper.init installs it as the revenue listener.
 */
package com.gs.android.ad;

import android.content.Context;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.interfaces.RevenueListener;

public class BaseRevenueListener implements RevenueListener {
    @Override
    public void onPaySuccess(Context activity, String revenue, String currency, String orderId, String sku) {
        AFHelper.reportRevenue(activity, revenue, currency, orderId, sku);
    }
}

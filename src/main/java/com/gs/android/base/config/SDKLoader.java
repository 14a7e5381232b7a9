package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.interfaces.RevenueListener;

/**
 * Process-wide handles that the SDK's modules reach without a context of their own.
 */
public class SDKLoader {

    /**
     * The application context, set once the SDK starts.
     */
    public static Context applicationContext;

    /**
     * Told of each successful purchase, for revenue reports.
     */
    public static RevenueListener revenueListener;

    private SDKLoader() {
    }

    public static void init(Context context) {
        if (context != null) {
            applicationContext = context.getApplicationContext();
        }
    }

    /**
     * Keeps the first context only, like GameModel.setApplicationContext.
     */
    public static void setApplicationContext(Context context) {
        if (context != null && applicationContext == null) {
            applicationContext = context.getApplicationContext();
        }
    }
}

package com.gs.android.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.gs.android.base.config.SDKLoader;

/**
 * The SDK's own preferences file ("game_sdk_sp"), opened on the application context held by
 * SDKLoader. Before the SDK has a context, reads give the default and writes are dropped.
 */
public class GameSpUtils {

    public static final String SP_NAME = "game_sdk_sp";

    private static volatile GameSpUtils sInstance;

    private GameSpUtils() {
    }

    public static GameSpUtils getInstance() {
        if (sInstance == null) {
            synchronized (GameSpUtils.class) {
                if (sInstance == null) {
                    sInstance = new GameSpUtils();
                }
            }
        }
        return sInstance;
    }

    private SharedPreferences sp() {
        Context context = SDKLoader.applicationContext;
        return context == null ? null : context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    /**
     * Returns 0 when the key is absent.
     */
    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        SharedPreferences sp = sp();
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences sp = sp();
        if (sp != null) {
            sp.edit().putInt(key, value).apply();
        }
    }
}

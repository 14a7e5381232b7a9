package com.gs.general.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The general library's preferences.
 */
public class GeneralSPUtils {

    private static final String SP_NAME = "gs_general_sp";
    private static volatile GeneralSPUtils sInstance;

    private final SharedPreferences sp;

    private GeneralSPUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static GeneralSPUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (GeneralSPUtils.class) {
                if (sInstance == null) {
                    sInstance = new GeneralSPUtils(context);
                }
            }
        }
        return sInstance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}

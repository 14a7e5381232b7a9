package com.game.sdk.utils;

import android.util.Log;

/**
 * The shell's log, under one tag.
 */
public class UniLogUtils {

    private static final String TAG = "UniSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}

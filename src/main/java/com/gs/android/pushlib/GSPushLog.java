package com.gs.android.pushlib;

import android.util.Log;

/**
 * Logging of the push library, under one "GSPush" tag prefix.
 */
public class GSPushLog {

    public static void i(String tag, String msg) {
        Log.i("GSPush-" + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e("GSPush-" + tag, String.valueOf(msg));
    }
}

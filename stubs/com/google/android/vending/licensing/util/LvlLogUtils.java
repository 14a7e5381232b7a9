/*
 * Stand-in for the Play licensing library (LVL, com.google.android.vending.licensing), which is not
 * served, in the version the SDK calls (allow with the signed data, LvlLogUtils). The licence server
 * it would ask can't be reached from here, so it stands for a server that always refuses.
 */
package com.google.android.vending.licensing.util;

import android.util.Log;

/** The library's log, handed to the app's callback. */
public final class LvlLogUtils {

    public interface LvlLogCallback {
        void printLog(String tag, String msg);
    }

    private static boolean open;
    private static LvlLogCallback callback;

    private LvlLogUtils() {
    }

    /** Also writes to logcat when open. */
    public static void openLog(boolean isOpen) {
        open = isOpen;
    }

    public static void setLogCallback(LvlLogCallback logCallback) {
        callback = logCallback;
    }

    public static void log(String tag, String msg) {
        if (open) {
            Log.d(tag, msg);
        }
        if (callback != null) {
            callback.printLog(tag, msg);
        }
    }
}

package com.http.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Thread helpers of the HTTP library.
 */
public class HttpUtils {

    /**
     * Runs the task at once on the main thread, or posts it there from any other thread.
     */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }
}

/*
 * Wraps an ICallback so its methods run on the main thread, and reports each add-reminder result
 * to CalendarReminderTracker under the given method name. Success is recorded as result 1 with an
 * empty message and code 0. Failure is recorded as result 0 with the original message and code,
 * while the wrapped callback receives the fixed tips text instead of that message.
 */
package com.gs.general.calendar.callback;

import android.os.Handler;
import android.os.Looper;

import com.gs.android.base.mvp.ICallback;
import com.gs.general.calendar.CalendarReminderTracker;

public class CalendarReminderCallbackWrapper<T> implements ICallback<T> {

    private final ICallback<T> callback;
    private String method;
    private String tips;

    public CalendarReminderCallbackWrapper(String method, String tips, ICallback<T> callback) {
        this.callback = callback;
        this.method = method;
        this.tips = tips;
    }

    @Override
    public void onSuccess(T data) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(data);
                }
            });
        }
        CalendarReminderTracker.trackAddReminderResult(method, 1, "", 0);
    }

    @Override
    public void onFailure(String msg, int code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onFailure(tips, code);
                }
            });
        }
        // Tracking happens on the calling thread immediately, so it may run before the queued
        // failure callback.
        CalendarReminderTracker.trackAddReminderResult(method, 0, msg, code);
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onComplete();
                }
            });
        }
    }

    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Inline on the main looper, otherwise queued, so callbacks always reach the wrapped callback
     * on the main thread.
     */
    public static void post(Runnable runnable) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

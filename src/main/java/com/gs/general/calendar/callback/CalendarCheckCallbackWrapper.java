/*
 * Wraps an ICallback so its methods run on the main thread and permission-check results are
 * reported to CalendarReminderTracker under the given title. Failures reach the wrapped callback
 * with the fixed tips text in place of the original message, which goes only to the tracker. Only
 * the two-argument onSuccess records a check, together with its code; the one-argument form just
 * forwards.
 */
package com.gs.general.calendar.callback;

import android.os.Handler;
import android.os.Looper;

import com.gs.android.base.mvp.ICallback;
import com.gs.general.calendar.CalendarReminderTracker;

public class CalendarCheckCallbackWrapper<T> implements ICallback<T> {

    private final ICallback<T> callback;
    private String title;
    private String tips;

    public CalendarCheckCallbackWrapper(String title, String tips, ICallback<T> callback) {
        this.callback = callback;
        this.title = title;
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
    }

    public void onSuccess(T data, int code) {
        onSuccess(data);
        CalendarReminderTracker.trackPermissionCheck(title, code);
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
        // Tracking runs at once on the calling thread, so it can happen before the queued callback
        // runs.
        CalendarReminderTracker.trackPermissionCheckFail(title, msg, code);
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
     * On the main thread the runnable runs inline, which keeps call order; from other threads it
     * is queued on the main looper.
     */
    public static void post(Runnable runnable) {
        if (Looper.myLooper() == mainHandler.getLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}

/*
 * Static holders for the host, current and resumed activities, plus the Application. The
 * activities are held through WeakReferences, so a finished activity can still be
 * garbage-collected. The getters return null when a holder was never set or its activity has been
 * collected. ApplicationUtils keeps the current and resumed holders up to date.
 */
package com.gs.android.base.application;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;

/**
 * 当前 / 前台 / 宿主 Activity 与 Application 的弱引用持有工具。
 */
public class CommonActivityUtils {
    private static WeakReference<Activity> hostActivity; //宿主的Activity
    private static WeakReference<Activity> currentActivity; //当前的Activity
    private static WeakReference<Activity> resumedActivity;//前台正在交互的Activity
    /**
     * Held strongly, unlike the activities.
     */
    private static Application application;

    /**
     * Lazily taken from the current activity the first time it is asked for. It stays null until
     * either setApplication is called or some activity has been resumed.
     */
    public static Application getApplication() {
        if (application == null) {
            Activity activity = getCurrentActivity();
            if (activity != null) {
                application = activity.getApplication();
            }
        }
        return application;
    }

    public static void setApplication(Application application) {
        CommonActivityUtils.application = application;
    }

    public static void setHostActivity(Activity activity) {
        CommonActivityUtils.hostActivity = new WeakReference<>(activity);
    }

    public static Activity getHostActivity() {
        if (CommonActivityUtils.hostActivity == null) {
            return null;
        }
        return CommonActivityUtils.hostActivity.get();
    }

    public static Activity getCurrentActivity() {
        if (CommonActivityUtils.currentActivity == null) {
            return null;
        }
        return currentActivity.get();
    }

    /**
     * Passing null stores a reference to null, so getCurrentActivity returns null afterwards.
     */
    public static void setCurrentActivity(Activity activity) {
        CommonActivityUtils.currentActivity = new WeakReference<>(activity);
    }

    public static Activity getResumedActivity() {
        if (resumedActivity == null) {
            return null;
        }
        return resumedActivity.get();
    }

    public static void setResumedActivity(Activity resumedActivity) {
        CommonActivityUtils.resumedActivity = new WeakReference<>(resumedActivity);
    }
}

package com.gs.android.base.screenMonitor;

import android.app.Activity;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;

import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 截屏检测: watches for screenshots while the game runs and reports each one with the trigger it
 * belongs to. A trigger (login, quick login, or the game's own triggerScreenMonitor) names the
 * moment; a screenshot taken while it holds is reported with its id and extra data. A trigger
 * holds for its duration in seconds, or, with 0, until the next trigger.
 */
public final class ScreenMonitorManager {

    private static final String TAG = "ScreenMonitorManager";
    private static final String PAGE = "screen_monitor";

    private static Context sContext;
    private static String sTriggerId;
    private static Map<String, String> sTriggerExtra;
    /** Uptime when the current trigger ends; 0 when it holds until the next one. */
    private static long sTriggerEnd;

    private ScreenMonitorManager() {
    }

    /**
     * Starts watching the shared images for screenshots (init calls it once per process).
     */
    public static synchronized void initScreenMonitor(Activity activity) {
        sContext = activity.getApplicationContext();
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                if (isScreenshot(uri)) {
                    onScreenshot();
                }
            }
        };
        try {
            sContext.getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer);
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot watch screenshots: " + e.getMessage());
        }
    }

    public static synchronized void triggerScreenMonitor(String triggerId, int delayTime, Map<String, String> extraMap) {
        sTriggerId = triggerId;
        sTriggerExtra = extraMap;
        sTriggerEnd = delayTime > 0 ? SystemClock.uptimeMillis() + delayTime * 1000L : 0;
        Map<String, String> params = new HashMap<>();
        params.put("trigger_id", triggerId);
        params.put("duration", String.valueOf(delayTime));
        TrackDataApi.pageViewEvent(PAGE, "trigger", params);
    }

    /** 登录触发截屏询问 */
    public static void loginTrigger() {
        triggerScreenMonitor("login", 0, null);
    }

    public static void quickLoginTrigger() {
        triggerScreenMonitor("quick_login", 0, null);
    }

    /**
     * A new image counts as a screenshot when its name or folder says so.
     */
    private static boolean isScreenshot(Uri uri) {
        if (uri == null || sContext == null) {
            return false;
        }
        String text = uri.toString();
        try (Cursor cursor = sContext.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.RELATIVE_PATH}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                text = cursor.getString(0) + "/" + cursor.getString(1);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cannot read image: " + e.getMessage());
        }
        return text.toLowerCase(Locale.ROOT).contains("screenshot");
    }

    private static synchronized void onScreenshot() {
        Map<String, String> params = new HashMap<>();
        boolean holds = sTriggerId != null && (sTriggerEnd == 0 || SystemClock.uptimeMillis() <= sTriggerEnd);
        if (holds && sTriggerExtra != null) {
            params.putAll(sTriggerExtra);
        }
        params.put("trigger_id", holds ? sTriggerId : "");
        TrackDataApi.pageViewEvent(PAGE, "screenshot", params);
    }
}

package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.utils.ResourceUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 功能描述：登录时间描述
 */
public class TimesUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Describes a login time (epoch milliseconds as text) relative to now: "just now", minutes,
     * hours or days ago, and the date itself after 30 days. A missing or unreadable time gives "".
     */
    public static String formatDateStr2Desc(Context context, String loginTime) {
        if (context == null || TextUtils.isEmpty(loginTime)) {
            return "";
        }
        long time;
        try {
            time = Long.parseLong(loginTime.trim());
        } catch (NumberFormatException e) {
            return "";
        }
        long elapsed = Math.max(0, System.currentTimeMillis() - time);
        if (elapsed < MINUTE) {
            return context.getString(ResourceUtil.getStringId(context, "gs_string_time_just_now"));
        }
        if (elapsed < HOUR) {
            return context.getString(ResourceUtil.getStringId(context, "gs_string_time_minutes_ago"), (int) (elapsed / MINUTE));
        }
        if (elapsed < DAY) {
            return context.getString(ResourceUtil.getStringId(context, "gs_string_time_hours_ago"), (int) (elapsed / HOUR));
        }
        if (elapsed < 30 * DAY) {
            return context.getString(ResourceUtil.getStringId(context, "gs_string_time_days_ago"), (int) (elapsed / DAY));
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}

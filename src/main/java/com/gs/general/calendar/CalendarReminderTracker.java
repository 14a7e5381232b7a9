package com.gs.general.calendar;

import com.base.trackingdata.Track;

import java.util.HashMap;
import java.util.Map;

/**
 * Tracking of the calendar reminder flows: custom events of the "gs-calendar-reminder" page, the
 * page GSCalendarManager.applyThemeColor reports under.
 */
public class CalendarReminderTracker {

    private static final String PAGE = "gs-calendar-reminder";
    private static final String MODULE = "GSCalendarReminder";

    public static void trackRequestPermission(String from) {
        report("requestPermission", "from", from);
    }

    public static void trackGuideSettingClick(String from) {
        report("guideSettingClick", "from", from);
    }

    public static void trackGuideCancelClick(String from) {
        report("guideCancelClick", "from", from);
    }

    public static void trackPermissionGuideView(String from) {
        report("permissionGuideView", "from", from);
    }

    public static void trackPermissionCheckEntry(String from) {
        report("permissionCheckEntry", "from", from);
    }

    public static void trackAgreePermission(String from) {
        report("agreePermission", "from", from);
    }

    public static void trackRefusePermission(String from) {
        report("refusePermission", "from", from);
    }

    public static void trackAddReminder(String title, long startTime, long endTime, int preRemindMin) {
        report("addReminder", "title", title, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime), "preRemindMin", String.valueOf(preRemindMin));
    }

    public static void trackPermissionAndReminder(String title, long startTime, long endTime, int preRemindMin) {
        report("permissionAndReminder", "title", title, "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime), "preRemindMin", String.valueOf(preRemindMin));
    }

    public static void trackPermissionCheck(String title, int code) {
        report("permissionCheck", "title", title, "code", String.valueOf(code));
    }

    public static void trackPermissionCheckFail(String title, String msg, int code) {
        report("permissionCheckFail", "title", title, "msg", msg, "code", String.valueOf(code));
    }

    public static void trackPermissionSuccess(String method) {
        report("permissionResult", "method", method, "result", "1");
    }

    public static void trackPermissionFail(String method, String msg, int code) {
        report("permissionResult", "method", method, "result", "0", "msg", msg, "code", String.valueOf(code));
    }

    public static void trackAddReminderResult(String method, int result, String msg, int code) {
        report("addReminderResult", "method", method, "result", String.valueOf(result), "msg", msg, "code", String.valueOf(code));
    }

    private static void report(String eventId, String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        Track.getInstance().reportCustomEvent(true, PAGE, eventId, MODULE, "1", map);
    }
}

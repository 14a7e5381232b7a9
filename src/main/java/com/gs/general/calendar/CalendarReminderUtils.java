/*
 * Creates or reuses a local calendar account in the Android Calendar provider and inserts or
 * deletes events in it. addCalendarEvent first checks both calendar permissions, then gets an
 * account id from checkAndAddCalendarAccount, which looks the account up by account name and
 * inserts it through addCalendarAccount only when it is absent. It then inserts the event row and,
 * when withAlarm is set, a reminder row linked to it. The outcome goes to the callback, and the
 * method also returns the event id, or -1 on failure. CALENDARS_NAME is static state that
 * addCalendarAccount overwrites with a localized string.
 */
package com.gs.general.calendar;

import android.Manifest;
import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.util.Log;

import com.gs.android.base.mvp.ICallback;
import com.gs.general.base.utils.PermissionFragment;
import com.gs.android.base.utils.ResourceUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class CalendarReminderUtils {
    private static final String TAG = "CalendarReminderUtils";
    /**
     * Both read and write are required together: addCalendarEvent checks them here, and
     * GSCalendarManager requests and checks the same array.
     */
    public static final String PERMISSION_LIST[] = new String[]{Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};
    /**
     * addCalendarAccount replaces this with a resource string before inserting, so the inserted
     * name comes from resources, not from this initial value.
     */
    private static String CALENDARS_NAME = "游戏日历";
    /**
     * This account name is the key checkCalendarAccount matches on; changing it makes a device
     * that already has the old calendar get a second one.
     */
    private static String CALENDARS_ACCOUNT_NAME = "calendar@game.example";
    private static String CALENDARS_ACCOUNT_TYPE = "LOCAL";

    /**
     * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
     *
     * @param context 上下文
     * @return 获取日历账户的id
     */
    private static int checkAndAddCalendarAccount(Context context) {
        // Looking up first lets repeated calls reuse one calendar instead of inserting a new
        // account on every reminder.
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        } else {
            long addId = addCalendarAccount(context);
            if (addId >= 0) {
                // The id comes from a fresh lookup by name, not from addId, so both branches
                // return an id found the same way; if that lookup fails after a successful insert,
                // -1 is returned.
                return checkCalendarAccount(context);
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在上次添加的日历账户，若存在则返回账户id，否则返回-1
     *
     * @param context 上下文
     * @return 返回账户id
     */
    private static int checkCalendarAccount(Context context) {
        Cursor cursor = null;
        try {
            // Every calendar on the device is fetched with no selection, and the match on account
            // name is made in Java below.
            cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI, null, null, null, null);
            if (null == cursor) {
                return -1;
            }

            int count = cursor.getCount();
            if (count > 0) {
                // The first pass calls moveToFirst and later passes call moveToNext; the first
                // matching row wins, so with several matching calendars the earliest in cursor
                // order is used.
                for (int i = 0; i <= count - 1; i++) {
                    if (i == 0) {
                        cursor.moveToFirst();
                    } else {
                        cursor.moveToNext();
                    }

                    String name = cursor.getString(cursor.getColumnIndex(CalendarContract.Calendars.ACCOUNT_NAME));
                    if (name.equals(CALENDARS_ACCOUNT_NAME)) {
                        return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
                    }
                }
            }
            return -1;
        } catch (Exception e) {
            Log.d(TAG, "checkCalendarAccount Exception: ", e);
        } finally {
            // The cursor is closed on every path, including the returns inside the try.
            if (null != cursor) {
                cursor.close();
            }
        }

        return -1;
    }

    /**
     * 添加日历账户，账户创建成功则返回账户id，否则返回-1
     *
     * @param context 上下文
     * @return 返回账户id
     */
    private static long addCalendarAccount(Context context) {
        try {
            // The display name is read from the string resource on each insert and stored back
            // into the static field used for both NAME and CALENDAR_DISPLAY_NAME.
            CALENDARS_NAME = context.getString(ResourceUtil.getStringId(context, "gs_general_game_calendar"));
            TimeZone timeZone = TimeZone.getDefault();
            ContentValues value = new ContentValues();
            value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
            value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_NAME);
            value.put(CalendarContract.Calendars.VISIBLE, 1);
            value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
            // Owner access level together with SYNC_EVENTS and VISIBLE makes the new calendar
            // writable and shown in calendar apps.
            value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
            value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
            value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
            value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
            value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);
            Uri calendarUri = CalendarContract.Calendars.CONTENT_URI;
            // The Calendar provider accepts inserts into the calendars table only from a sync
            // adapter, so the URI marks the caller as one and names the account and its LOCAL
            // type.
            calendarUri = calendarUri.buildUpon()
                    .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                    .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                    .build();
            Uri result = context.getContentResolver().insert(calendarUri, value);
            // parseId reads the trailing numeric segment of the returned row URI; a null URI means
            // the insert did not happen.
            return result == null ? -1 : ContentUris.parseId(result);
        } catch (Exception e) {
            Log.e("TAG", "addCalendarAccount : Exception", e);
            return -1;
        }
    }

    /**
     * 添加日历事件提醒
     *
     * @param context       上下文
     * @param title         日历事件标题
     * @param description   日历事件的描述信息
     * @param startTime     开始时间
     * @param endTime       结束时间
     * @param aheadTime     提前提醒时间（单位：分钟，例如10分钟：10）
     * @param withAlarm     是否含有提醒
     * @param callback      回调
     * @return 返回日历事件Id
     */
    public static Long addCalendarEvent(final Context context, final String title, final String description, long startTime, long endTime, int aheadTime, boolean withAlarm, ICallback<Bundle> callback) {
        // Each early exit reports through the callback and also returns -1L, so callback is used
        // on every path and must not be null.
        if (context == null) {
            callback.onFailure("context is null", GSCalendarManager.E_UNKNOWN_CODE);
            return -1L;
        }
        if (!PermissionFragment.isGranted(context, PERMISSION_LIST)) {
            callback.onFailure("权限不通过", GSCalendarManager.E_UNKNOWN_CODE);
            return -1L;
        }
        final int calendarId = checkAndAddCalendarAccount(context);
        if (calendarId < 0) {
            callback.onFailure("获取账户id失败直接", GSCalendarManager.E_UNKNOWN_CODE);
            return -1L;
        }

        try {
            // The Calendar round trip returns the same milliseconds it was given, so start equals
            // startTime and end equals endTime, both epoch milliseconds.
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(startTime);
            long start = calendar.getTime().getTime();

            calendar.setTimeInMillis(endTime);
            long end = calendar.getTime().getTime();

            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, description);
            event.put(CalendarContract.Events.CALENDAR_ID, calendarId);

            event.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);
            event.put(CalendarContract.Events.HAS_EXTENDED_PROPERTIES, true);

            // 事件的开始时间
            event.put(CalendarContract.Events.DTSTART, start);
            // 事件的关闭时间
            event.put(CalendarContract.Events.DTEND, end);
            // withAlarm sets the HAS_ALARM flag here and inserts the reminder row below.
            if (withAlarm)
                event.put(CalendarContract.Events.HAS_ALARM, 1);
            // The provider requires an event time zone on insert; the device default is used,
            // matching the zone given to the calendar itself.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            Uri newEvent = context.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            if (newEvent == null) { // 添加日历事件失败直接返回
                callback.onFailure("添加日历事件失败", GSCalendarManager.E_UNKNOWN_CODE);
                return -1L;
            }

            ContentValues values = new ContentValues();
            // The reminder is tied to the new event through the id parsed from the event's row
            // URI.
            values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent)); //事件id

            // Minutes before DTSTART at which the alert fires; aheadTime 10 alerts ten minutes
            // before the start.
            values.put(CalendarContract.Reminders.MINUTES, aheadTime);
            values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);

            // A failed reminder insert is only logged: the event stays in place and the call can
            // still report success.
            Uri reminderEvent = withAlarm ? context.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, values) : null;
            if (withAlarm && reminderEvent == null) {
                Log.d(TAG, "addCalendarEvent reminderEvent 事件提醒的设定失败");
            }

            Log.d(TAG, "addCalendarEvent calendarId: " + calendarId
                    + "; reminderEvent: " + (reminderEvent == null? "" : reminderEvent.getLastPathSegment())
                    + "; newEvent: " + newEvent.getLastPathSegment());
            // The same id as parsed above; only a positive id counts as success, and the caller
            // gets an empty Bundle.
            long result = Long.parseLong(newEvent.getLastPathSegment());
            if (result > 0) {
                callback.onSuccess(new Bundle());
            } else {
                callback.onFailure("添加日历事件失败", GSCalendarManager.E_UNKNOWN_CODE);
            }
            return result;
        } catch (Exception e) {
            Log.e("TAG", "addCalendarEvent : Exception", e);
            callback.onFailure("添加日历事件失败", GSCalendarManager.E_UNKNOWN_CODE);
        }

        return -1L;
    }

    /**
     * 删除指定Id的日历事件
     *
     * @param context 上下文
     * @param eventID 日历事件Id
     */
    public static void deleteCalendarEvent(Context context, Long eventID) {
        if (context == null) {
            return;
        }
        try {
            // The event URI is built from the id; eventID is unboxed here, so a null id throws and
            // is caught below, and the delete count is ignored.
            Uri deleteUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
            context.getContentResolver().delete(deleteUri, null, null);
        } catch (Exception e) {
            Log.d(TAG, "deleteCalendarEvent Exception: ", e);
        }
    }

    /**
     * 查询并打印指定Uri的数据
     *
     * @param calendarUri Uri
     * @param activity    窗口
     */
    public void queryCalendarData(Uri calendarUri, Activity activity) {
        // Unlike the other helpers this is an instance method; it logs the name and string value
        // of each column in each row of the given URI.
        Cursor calendarIdCursor = null;
        try {
            calendarIdCursor = activity.getContentResolver().query(calendarUri, null, null, null, null);
            while (calendarIdCursor.moveToNext()) {
                int columnCount = calendarIdCursor.getColumnCount();
                Log.e("TAG", "columnCount :" + columnCount);
                for (int i = 0; i < columnCount; i++) {
                    String columnName = calendarIdCursor.getColumnName(i);
                    Log.e("TAG", columnName + " : " + calendarIdCursor.getString(calendarIdCursor.getColumnIndex(columnName)));
                }
            }
        } catch (Exception e) {
            Log.d(TAG, "queryCalendarData Exception: ", e);
        } finally {
            if (null != calendarIdCursor) {
                calendarIdCursor.close();
            }
        }
    }
}

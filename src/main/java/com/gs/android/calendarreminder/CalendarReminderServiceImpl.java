/*
 * Implements the calendar reminder service interface by passing each calendar call one-to-one to
 * CalendarReminderHelper's static methods, so an instance holds no state of its own. The generic
 * init(Context) does nothing. The calendar manager and its theme colors are set up only through
 * initCalendar, which needs an Activity.
 */
package com.gs.android.calendarreminder;

import android.app.Activity;
import android.content.Context;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.service.ICalendarReminderService;

/**
 * 日历提醒服务实现类
 * 将服务接口调用转发给 CalendarReminderHelper
 */
public class CalendarReminderServiceImpl implements ICalendarReminderService {

    /**
     * Left empty, so no calendar setup happens here; initCalendar is the call that initializes the
     * manager.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public void initCalendar(Activity activity) {
        // Initializes the manager with this activity and applies theme colors from its resources.
        // Any failure is caught and printed inside the helper.
        CalendarReminderHelper.init(activity);
    }

    @Override
    public void applyThemeColor(int startColor, int endColor) {
        CalendarReminderHelper.applyThemeColor(startColor, endColor);
    }
    @Override
    public void requestCalendarPermission(Activity activity, String message,
                                          GSGameSdkCallbackListener callbackListener) {
        CalendarReminderHelper.requestCalendarPermission(activity, message, callbackListener);
    }
    @Override
    public void addCalendarReminder(Activity activity, String eventName, String remark,
                                    long startTimeMs, long endTimeMs, int alertInterval, GSGameSdkCallbackListener callbackListener) {
        CalendarReminderHelper.addCalendarReminder(activity, eventName, remark, startTimeMs, endTimeMs, alertInterval, callbackListener);
    }

    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String eventName, String remark,
                                                        long startTimeMs, long endTimeMs, int alertInterval,
                                                        GSGameSdkCallbackListener callbackListener) {
        // A null listener is accepted; the helper then drops the result instead of calling back.
        CalendarReminderHelper.requestCalendarPermissionAndAddReminder(activity, eventName, remark, startTimeMs, endTimeMs, alertInterval, callbackListener);
    }

    @Override
    public void checkCalendarPermission(Activity activity, String message,
                                               GSGameSdkCallbackListener callbackListener) {
        CalendarReminderHelper.checkCalendarPermission(activity, message, callbackListener);
    }
}

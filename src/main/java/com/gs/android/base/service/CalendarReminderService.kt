/*
 * Facade over the calendar reminder provider, which is resolved by router path on each call. When
 * the lookup fails or returns nothing, every method silently does nothing and the listener is
 * never called. No logic is added here; every argument reaches the provider unchanged.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.common.GSGameSdkCallbackListener

object CalendarReminderService {

    private fun getService(): ICalendarReminderService? {
        try {
            val service = Router.getInstance()
                .build("/calendarReminder/CalendarReminderService")
                .navigation()
            if (service != null) {
                // An object of another type throws ClassCastException here, which the catch below
                // turns into null.
                return service as ICalendarReminderService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun resetRegisterInfo(colorTheme: Int, colorThemeLight: Int) {
        // Passes both colour values unchanged to the provider's applyThemeColor; nothing is stored
        // in this object.
        getService()?.applyThemeColor(colorTheme, colorThemeLight)
    }

    fun initCalendar(activity: Activity?) {
        getService()?.initCalendar(activity)
    }

    fun requestCalendarPermission(activity: Activity?, title: String?, callbackListener: GSGameSdkCallbackListener?) {
        getService()?.requestCalendarPermission(activity, title, callbackListener)
    }

    fun addCalendarReminder(activity: Activity?, title: String?, description: String?, startTime: Long, endTime: Long, aheadTime: Int, callbackListener: GSGameSdkCallbackListener?) {
        // startTime, endTime and aheadTime are passed through without checks; their units and
        // allowed ranges are left to the provider.
        getService()?.addCalendarReminder(activity, title, description, startTime, endTime, aheadTime, callbackListener)
    }

    fun requestCalendarPermissionAndAddReminder(activity: Activity?, title: String?, description: String?, startTime: Long, endTime: Long, aheadTime: Int, callbackListener: GSGameSdkCallbackListener?) {
        getService()?.requestCalendarPermissionAndAddReminder(activity, title, description, startTime, endTime, aheadTime, callbackListener)
    }

    fun checkCalendarPermission(activity: Activity?, title: String?, callbackListener: GSGameSdkCallbackListener?) {
        getService()?.checkCalendarPermission(activity, title, callbackListener)
    }
}

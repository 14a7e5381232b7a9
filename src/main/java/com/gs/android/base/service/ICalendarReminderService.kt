/*
 * Router provider contract behind CalendarReminderService; each method takes a nullable activity
 * and listener, and the facade maps its resetRegisterInfo call onto applyThemeColor.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider
import com.gs.android.base.common.GSGameSdkCallbackListener

interface ICalendarReminderService : IProvider {
    /**
     * Receives a main colour value and a light colour value as plain ints.
     */
    fun applyThemeColor(colorTheme: Int, colorThemeLight: Int)

    /**
     * 日程提醒引导界面必现初始化入口
     */
    fun initCalendar(activity: Activity?)

    /**
     * 检测日历权限
     */
    fun requestCalendarPermission(activity: Activity?, title: String?, callbackListener: GSGameSdkCallbackListener?)

    /**
     * 添加日程提醒
     **/
    fun addCalendarReminder(activity: Activity?, title: String?, description: String?, startTime: Long, endTime: Long, aheadTime: Int, callbackListener: GSGameSdkCallbackListener?)

    /**
     * 检测日历权限
     */
    fun requestCalendarPermissionAndAddReminder(activity: Activity?, title: String?, description: String?, startTime: Long, endTime: Long, aheadTime: Int, callbackListener: GSGameSdkCallbackListener?)

    /**
     * Takes the same arguments as requestCalendarPermission; the facade forwards them unchanged.
     */
    fun checkCalendarPermission(activity: Activity?, title: String?, callbackListener: GSGameSdkCallbackListener?)
}

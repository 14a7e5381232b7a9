/*
 * Static adapter between the game SDK's public callback type and the calendar manager singleton.
 * init initializes GSCalendarManager with the activity and then applies the two theme colors read
 * from the activity's resources. Each other method passes its arguments unchanged to the manager.
 * It wraps the caller's GSGameSdkCallbackListener in an ICallback<Bundle>: success is forwarded
 * with the same Bundle, and failure becomes onFailed with a GSGameSdkError built from the code and
 * message. onComplete is ignored, and a null listener simply drops the result.
 */
package com.gs.android.calendarreminder;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.mvp.ICallback;
import com.gs.general.calendar.GSCalendarManager;

/**
 * 日历提醒 Helper
 * 将 SDK 内部的回调接口转换为 SDK 对外的 GSGameSdkCallbackListener
 */
public class CalendarReminderHelper {

    /**
     * 初始化日历管理器
     */
    public static void init(Activity activity) {
        // Any exception is caught and printed, so init never throws to its caller, including a
        // missing color resource or a string Color.parseColor rejects. If the manager's own init
        // throws, the theme colors are not applied either.
        try {
            // 初始化日历管理器
            GSCalendarManager.getInstance().init(activity);
            
            // 从资源中读取主题色，转成 "#" 开头的十六进制字符串后再解析
            int gsColorMainResId = ResourceUtil.getColorId(activity, "gs_color_main");
            // The resource color is turned into text and parsed back. For example, opaque red
            // 0xFFFF0000 becomes "#ffff0000", which Color.parseColor reads as #AARRGGBB and
            // returns as the same int.
            String mainColor = "#" + Integer.toHexString(ResourceUtil.getColor(activity, gsColorMainResId));

            int gsColorDarkResId = ResourceUtil.getColorId(activity, "gs_color_main_dark");
            String mainColorDark = "#" + Integer.toHexString(ResourceUtil.getColor(activity, gsColorDarkResId));

            // The main color is the gradient start and the dark variant is the gradient end.
            applyThemeColor(Color.parseColor(mainColor), Color.parseColor(mainColorDark));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 应用主题颜色
     * @param startColor 渐变起始颜色
     * @param endColor 渐变结束颜色
     */
    public static void applyThemeColor(int startColor, int endColor) {
        // Can be called on its own after init to replace the colors that init applied from
        // resources.
        GSCalendarManager.getInstance().applyThemeColor(startColor, endColor);
    }
    
    /**
     * 请求日历权限（仅请求权限，不写入日历）
     * @param activity Activity实例
     * @param message 日历权限提示弹窗标题
     * @param callbackListener 请求日历权限的结果回调
     */
    public static void requestCalendarPermission(Activity activity, String message, 
                                                  GSGameSdkCallbackListener callbackListener) {
        // The result arrives through the wrapper below. The listener is captured from the
        // parameter and null-checked on each callback rather than once up front.
        GSCalendarManager.getInstance().requestCalendarPermission(activity, message,
                new ICallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle data) {
                        // A null listener is allowed; the Bundle is then discarded.
                        if (callbackListener != null) {
                            callbackListener.onSuccess(data);
                        }
                    }
                    
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (callbackListener != null) {
                            // GSGameSdkError takes the code first and the message second, the
                            // reverse of the order onFailure receives them.
                            callbackListener.onFailed(new GSGameSdkError(errorCode, errorMsg));
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 添加日历提醒
     * @param activity Activity实例
     * @param eventName 日历事件名称
     * @param remark 备注（作为日历事件描述）
     * @param startTimeMs 开始时间（毫秒，时间戳）
     * @param endTimeMs 结束时间（毫秒，时间戳）
     * @param alertInterval 提醒时间间隔
     * @param callbackListener 保存日历提醒后的回调
     */
    public static void addCalendarReminder(Activity activity, String eventName, String remark,
                                           long startTimeMs, long endTimeMs, int alertInterval,
                                           GSGameSdkCallbackListener callbackListener) {
        // The times in milliseconds and the alert interval go through unchanged; nothing here
        // checks that the end time follows the start time.
        GSCalendarManager.getInstance().addCalendarReminder(activity, eventName, remark, 
                startTimeMs, endTimeMs, alertInterval,
                new ICallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle data) {
                        if (callbackListener != null) {
                            callbackListener.onSuccess(data);
                        }
                    }
                    
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (callbackListener != null) {
                            callbackListener.onFailed(new GSGameSdkError(errorCode, errorMsg));
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 请求权限并写入日历
     *
     * @param activity Activity实例
     * @param eventName 日历事件名称
     * @param remark 备注（作为日历事件描述）
     * @param startTimeMs 开始时间（毫秒，时间戳）
     * @param endTimeMs 结束时间（毫秒，时间戳）
     * @param alertInterval 提醒时间间隔
     * @param callbackListener 保存日历提醒后的回调
     */
    public static void requestCalendarPermissionAndAddReminder(Activity activity, String eventName, String remark,
                                   long startTimeMs, long endTimeMs, int alertInterval,
                                   GSGameSdkCallbackListener callbackListener) {
        // Permission and writing are handled inside the manager in one call. The listener receives
        // only what the manager reports for that combined call, wrapped the same way as the other
        // methods.
        GSCalendarManager.getInstance().requestCalendarPermissionAndAddReminder(activity, eventName, remark,
                startTimeMs, endTimeMs, alertInterval,
                new ICallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle bundle) {
                        if (callbackListener != null) {
                            callbackListener.onSuccess(bundle);
                        }
                    }
                    
                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (callbackListener != null) {
                            callbackListener.onFailed(new GSGameSdkError(errorCode, errorMsg));
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检查日历权限
     *
     * @param activity Activity实例
     * @param message 日历权限提示弹窗标题
     * @param callbackListener 检查日历权限的结果回调
     */
    public static void checkCalendarPermission(Activity activity, String message,
                                               GSGameSdkCallbackListener callbackListener) {
        // Same wrapping as requestCalendarPermission; only the manager method called differs.
        GSCalendarManager.getInstance().checkCalendarPermission(activity, message,
                new ICallback<Bundle>() {
                    @Override
                    public void onSuccess(Bundle data) {
                        if (callbackListener != null) {
                            callbackListener.onSuccess(data);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg, int errorCode) {
                        if (callbackListener != null) {
                            callbackListener.onFailed(new GSGameSdkError(errorCode, errorMsg));
                        }
                    }
                    @Override
                    public void onComplete() {

                    }
                });
    }
}

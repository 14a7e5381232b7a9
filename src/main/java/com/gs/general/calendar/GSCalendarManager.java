/*
 * Singleton entry point for calendar reminders: it resolves permission state and delegates event
 * insertion to CalendarReminderUtils. requestCalendarPermission chooses between succeeding at
 * once, showing the system permission dialog, or showing a guide dialog that sends the user to the
 * app's settings page. A stored flag decides whether a request without rationale is the first one.
 * checkCalendarPermission reports the grant state as a code, and
 * requestCalendarPermissionAndAddReminder chains the permission request into addCalendarReminder.
 * Caller callbacks are wrapped in tracking wrappers, and init must run before applyThemeColor
 * because it stores the Application that applyThemeColor reads.
 */
package com.gs.general.calendar;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.base.trackingdata.Track;
import com.gs.android.base.mvp.ICallback;
import com.gs.general.base.res.ResMapping;
import com.gs.general.base.utils.GeneralSPUtils;
import com.gs.general.base.utils.PermissionFragment;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.general.base.widget.GeneralDialogTemplates;
import com.gs.general.calendar.callback.CalendarCheckCallbackWrapper;
import com.gs.general.calendar.callback.CalendarPermissionCallbackWrapper;
import com.gs.general.calendar.callback.CalendarReminderCallbackWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GSCalendarManager {

    public static String TAG = "GSCalendarManager";

    /**
     * 第一次申请日历权限
     */
    public static final String SP_FIRST_CALENDAR_PERMISSION = "first_calendar_permission";

    /**
     * Set only by init; applyThemeColor dereferences it, so init has to be called first.
     */
    private Application app;

    private GSCalendarManager() {
    }

    /**
     * The holder class is loaded on first access, so the single instance is created lazily and
     * once.
     */
    public static GSCalendarManager getInstance() {
        return GSCalendarManager.ManagerHolder.MANAGER;
    }

    private static final class ManagerHolder {
        static final GSCalendarManager MANAGER = new GSCalendarManager();
    }

    /**
     * The one error code used for every failure here and in CalendarReminderUtils.
     */
    public static int E_UNKNOWN_CODE = -100;


    /**
     * 初始化
     * @param activity lifecycle
     */
    public void init(Activity activity) {
        this.app = activity.getApplication();
    }

    /**
     * 设置自定义主题色
     *
     * @param colorTheme 主色
     * @param colorThemeLight 浅色
     */
    public void applyThemeColor(int colorTheme, int colorThemeLight) {
        // ResMapping maps the default theme color values read from resources to the caller's
        // colors, for both the main and the light shade; the two values are then reported as a
        // tracking event.
        ResMapping
                .getInstance()
                .register(app.getResources().getColor(ResourceUtil.getColorId(app, "gs_general_color_theme")), colorTheme);
        ResMapping
                .getInstance()
                .register(app.getResources().getColor(ResourceUtil.getColorId(app, "gs_general_color_theme_light")), colorThemeLight);

        Map<String, String> map = new HashMap<>();
        map.put("colorTheme", String.valueOf(colorTheme));
        map.put("colorThemeLight", String.valueOf(colorThemeLight));
        Track.getInstance().reportCustomEvent(true, "gs-calendar-reminder", "applyThemeColor", "GSCloudStorage", "1", map);
    }

    /**
     * 请求日历权限
     *
     * @param activity Activity
     * @param callback callback
     */
    public void requestCalendarPermission(Activity activity, String from, ICallback<Bundle> callback) {
        CalendarReminderTracker.trackRequestPermission(from);
        // The failure text is resolved before branching and handed to the wrapper, which receives
        // every result below.
        String failPermission = activity.getString(ResourceUtil.getStringId(activity, "gs_general_no_calendar_permission"));
        CalendarPermissionCallbackWrapper<Bundle> callbackWrapper = new CalendarPermissionCallbackWrapper<>(from, failPermission, callback);
        boolean isGranted = PermissionFragment.isGranted(activity, CalendarReminderUtils.PERMISSION_LIST);
        // Already granted: success is reported without any prompt.
        if (isGranted) {
            callbackWrapper.onSuccess(new Bundle());
        } else if (activity == null || activity.isFinishing()) {
            callbackWrapper.onFailure("activity状态异常，申请权限失败", E_UNKNOWN_CODE);
        } else {
            // A true rationale means the user denied before but the system dialog can still be
            // shown.
            if (activity.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_CALENDAR)) {
                // 用户之前拒绝过但仍可再次申请，直接走系统api
                requestPermission(activity, from, callbackWrapper);
            } else {
                // The flag defaults to true and is cleared before the first request, so only the
                // first no-rationale request goes to the system dialog; a later one with no
                // rationale shows the guide dialog instead.
                if (GeneralSPUtils.getInstance(activity.getApplicationContext()).getBoolean(SP_FIRST_CALENDAR_PERMISSION, true)) {
                    GeneralSPUtils.getInstance(activity.getApplicationContext()).putBoolean(SP_FIRST_CALENDAR_PERMISSION, false);
                    // 第一次申请权限时，不弹引导弹层，直接走系统api
                    requestPermission(activity, from, callbackWrapper);
                } else {
                    // 直接文案引导
                    CalendarReminderCallbackWrapper.post(new Runnable() {
                        @Override
                        public void run() {
                            // The text and dialog are built inside the runnable handed to
                            // CalendarReminderCallbackWrapper.post.
                            String title = activity.getString(ResourceUtil.getStringId(activity, "gs_general_calendar_permission_tip"));
                            String desc = activity.getString(ResourceUtil.getStringId(activity, "gs_general_to_calendar_permission_setting"));
                            String settingTxt = activity.getString(ResourceUtil.getStringId(activity, "gs_general_go_to_setting"));
                            Dialog alertDialog = GeneralDialogTemplates.createPromptDialog(
                                    activity,
                                    title,
                                    desc,
                                    "",
                                    settingTxt,
                                    activity.getString(ResourceUtil.getStringId(activity, "gs_general_cancel")),
                                    new GeneralDialogTemplates.PromptDialogClickListener() {
                                        @Override
                                        public void onPositiveClicked(Dialog dialog) {
                                            // 引导至app系统设置页面
                                            GSCalendarManager.this.goToPermissionSettings(activity);
                                            // The settings page returns no grant result here, so
                                            // failure is reported right away and the caller has to
                                            // check again later, for example with
                                            // checkCalendarPermission.
                                            callbackWrapper.onFailure("用户没有授权", E_UNKNOWN_CODE);
                                            // 点击跳转系统设置按钮时上报
                                            CalendarReminderTracker.trackGuideSettingClick(from);   
                                            dialog.dismiss();
                                        }

                                        @Override
                                        public void onNegativeClicked(Dialog dialog) {
                                            // Both buttons of the guide report failure, since the
                                            // permission is not granted yet.
                                            callbackWrapper.onFailure("用户没有授权", E_UNKNOWN_CODE);
                                            // 点击取消按钮时上报
                                            CalendarReminderTracker.trackGuideCancelClick(from);    
                                            dialog.dismiss();
                                        }
                                    });
                            // The guide view is tracked only after the dialog has been shown.
                            alertDialog.show();
                            // 引导弹层展示时上报
                            CalendarReminderTracker.trackPermissionGuideView(from);
                        }
                    });
                }
            }
        }
    }

    /**
     * 检查日历权限
     *
     * @param activity Activity
     * @param callback callback
     */
    public void checkCalendarPermission(Activity activity, String from, ICallback<Bundle> callback) {
        CalendarReminderTracker.trackPermissionCheckEntry(from);
        String failPermission = activity.getString(ResourceUtil.getStringId(activity, "gs_general_calendar_permission_fail"));
        CalendarCheckCallbackWrapper<Bundle> bundleCallback = new CalendarCheckCallbackWrapper<>(from, failPermission, callback);
        try {
            boolean isGranted = PermissionFragment.isGranted(activity, CalendarReminderUtils.PERMISSION_LIST);
            // Success is reported in both cases, with grantCode 1 when both permissions are held
            // and 0 otherwise; failure is reported only when the check throws.
            int grantCode = isGranted ? 1 : 0;
            Bundle bundle = new Bundle();
            bundle.putInt("grantCode", grantCode);
            bundleCallback.onSuccess(bundle, grantCode);
        } catch (Exception e) {
            String error = "检查权限失败" + e.toString();
            bundleCallback.onFailure(error, E_UNKNOWN_CODE);
        }
    }

    /**
     * 添加指定时间的提醒日历，第一次添加先创建日历账户
     *
     * @param activity     Activity
     * @param title        标题
     * @param desc         内容
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param preRemindMin 提前提醒时间 单位分钟
     * @param callback     回调
     */
    public void addCalendarReminder(Activity activity, final String title, final String desc, final long startTime,
                                    final long endTime, final int preRemindMin, ICallback<Bundle> callback) {
        CalendarReminderTracker.trackAddReminder(title, startTime, endTime, preRemindMin);
        // Unlike the permission wrappers, this wrapper receives the title rather than a from
        // value.
        final String failMsg = activity.getString(ResourceUtil.getStringId(activity, "gs_general_add_calendar_fail"));
        // The returned event id is dropped; the caller learns the outcome only through the wrapped
        // callback, and an alarm is always requested.
        CalendarReminderUtils.addCalendarEvent(activity, title, desc, startTime, endTime, preRemindMin, true,
                new CalendarReminderCallbackWrapper<Bundle>(title, failMsg, callback));
    }

    /**
     * 申请权限并添加提醒日历
     *
     * @param activity     Activity
     * @param title        标题
     * @param desc         内容
     * @param startTime    开始时间
     * @param endTime      结束时间
     * @param preRemindMin 提前提醒时间 单位分钟
     * @param callback     callback
     */
    public void requestCalendarPermissionAndAddReminder(final Activity activity, final String title, final String desc, final long startTime,
                                                        final long endTime, final int preRemindMin, final ICallback<Bundle> callback) {
        CalendarReminderTracker.trackPermissionAndReminder(title, startTime, endTime, preRemindMin);
        // The title is passed as the from value, so the permission tracking and wrapper for this
        // flow carry the reminder title.
        requestCalendarPermission(activity, title, new ICallback<Bundle>() {
            @Override
            public void onSuccess(Bundle bundle) {
                // The reminder is added only after the permission wrapper reports success.
                addCalendarReminder(activity, title, desc, startTime, endTime, preRemindMin, callback);
            }

            @Override
            public void onFailure(String errorMsg, int errorCode) {
                // Failures from the permission step are forwarded unchanged, so the caller cannot
                // tell them apart from reminder failures by code.
                callback.onFailure(errorMsg, errorCode);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 申请权限
     *
     * @param activity Activity
     * @param callback callback
     */
    private void requestPermission(Activity activity, String from, final ICallback<Bundle> callback) {
        // 弹系统弹窗
        PermissionFragment.requestPermissions(activity, CalendarReminderUtils.PERMISSION_LIST, new PermissionFragment.PermissionCallback() {
            @Override
            public void onPermissionResult(boolean allOk, List<String> denied) {
                // allOk is required for success; being denied either of the two permissions fails
                // the request.
                if (allOk) {
                    // 授权
                    callback.onSuccess(new Bundle());
                    // 用户同意授权申请
                    CalendarReminderTracker.trackAgreePermission(from);
                } else {
                    callback.onFailure("申请权限不通过", E_UNKNOWN_CODE);
                    // 用户拒绝授权申请
                    CalendarReminderTracker.trackRefusePermission(from);
                }
            }
        });
    }

    /**
     * Opens this app's details page in system settings through a package URI, and falls back to
     * the general settings screen if that launch throws.
     */
    private void goToPermissionSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", context.getPackageName(), null);
        intent.setData(uri);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            context.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}

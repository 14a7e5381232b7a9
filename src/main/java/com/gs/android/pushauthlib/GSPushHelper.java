package com.gs.android.pushauthlib;

import android.app.NotificationManager;
import android.content.Context;

import com.gs.android.base.service.FireBaseService;
import com.gs.android.pushlib.GSPushClient;
import com.gs.android.pushlib.GSPushConfig;
import com.gs.android.pushlib.GSPushLog;

import kotlin.Unit;

/**
 * Starts push for the logged-in user and decides when to ask for the notification permission.
 */
public class GSPushHelper {

    private static final String TAG = "GSPushHelper";

    /**
     * Whether the permission popup is to be shown now: notifications are off for the app and the
     * popup has been shown fewer than PushAuthDialogUtils.MAX_POP_TIMES times. A true answer counts
     * as one showing.
     */
    public static boolean shouldShowPermissionPopup(Context context) {
        if (context == null) {
            return false;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null || manager.areNotificationsEnabled()) {
            return false;
        }
        if (PushAuthDialogUtils.getPopPermissionDialogTimes() >= PushAuthDialogUtils.MAX_POP_TIMES) {
            return false;
        }
        PushAuthDialogUtils.addPopPermissionDialogTimes();
        return true;
    }

    /**
     * Configures the push client with the SDK's report values and reports the push token that
     * Firebase hands out.
     */
    public static void startPush() {
        GSPushClient.getInstance().init(new GSPushConfig.Builder().setPushParams(new GSPushParamsImpl()).build());
        FireBaseService.INSTANCE.getPushToken(token -> {
            GSPushLog.i(TAG, "push token " + (token == null ? "missing" : "received"));
            GSPushClient.getInstance().reportToken(token);
            return Unit.INSTANCE;
        });
    }
}

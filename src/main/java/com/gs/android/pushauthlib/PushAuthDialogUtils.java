package com.gs.android.pushauthlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.gs.android.base.utils.GameSpUtils;

/**
 * The notification permission popup's count and its way to the system settings.
 */
public class PushAuthDialogUtils {

    /** The popup is shown at most this many times until the count is cleared. */
    static final int MAX_POP_TIMES = 3;
    private static final String KEY_POP_TIMES = "push_permission_dialog_times";

    static int getPopPermissionDialogTimes() {
        return GameSpUtils.getInstance().getInt(KEY_POP_TIMES, 0);
    }

    static void addPopPermissionDialogTimes() {
        GameSpUtils.getInstance().putInt(KEY_POP_TIMES, getPopPermissionDialogTimes() + 1);
    }

    public static void clearPopPermissionDialogTimes(Context context) {
        GameSpUtils.getInstance().putInt(KEY_POP_TIMES, 0);
    }

    /**
     * Opens the app's notification settings, or its details page where there are none.
     */
    public static void goToSystemSetting(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}

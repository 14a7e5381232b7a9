/*
 * Thin static wrappers over the Android runtime-permission calls on Context, Activity and
 * Fragment. The single-permission request methods wrap the name in a one-element array and go
 * through the array overloads. Results come back through the Activity's or Fragment's
 * onRequestPermissionsResult, matched by requestCode. These framework methods exist only from API
 * level 23 on.
 */
package com.gs.android.qrcodeimpl.zxing.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.M)
public class PermissionUtils {
    /**
     * Only static use is intended; throwing AssertionError also stops instantiation through
     * reflection.
     */
    private PermissionUtils() {
        throw new AssertionError();
    }

    public static boolean checkPermission(Context context, String permission) {
        // True only for PERMISSION_GRANTED; a denied permission gives false.
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRequestPermissionRationale(Fragment fragment, String permission) {
        return fragment.shouldShowRequestPermissionRationale(permission);
    }

    public static void requestPermission(Activity activity, String permission, int requestCode) {
        requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermission(Fragment fragment, String permission, int requestCode) {
        requestPermissions(fragment, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }

    public static void requestPermissions(Fragment fragment, String[] permissions, int requestCode) {
        fragment.requestPermissions(permissions, requestCode);
    }
}

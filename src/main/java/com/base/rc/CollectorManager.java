package com.base.rc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

/**
 * Collects facts about the running app and its environment and reports them as a forced custom
 * event "app_collect" under page "rc".
 */
public class CollectorManager {

    private static final CollectorManager INSTANCE = new CollectorManager();

    public static CollectorManager getInstance() {
        return INSTANCE;
    }

    /**
     * Collects and reports at once; a null context reports nothing.
     */
    public void report(Context context) {
        if (context == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("package", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            data.put("version_name", String.valueOf(info.versionName));
            data.put("version_code", String.valueOf(info.versionCode));
            data.put("first_install_time", String.valueOf(info.firstInstallTime));
            data.put("last_update_time", String.valueOf(info.lastUpdateTime));
            data.put("installer", String.valueOf(context.getPackageManager().getInstallerPackageName(context.getPackageName())));
        } catch (Exception ignored) {
        }
        ApplicationInfo app = context.getApplicationInfo();
        data.put("target_sdk", String.valueOf(app.targetSdkVersion));
        data.put("debuggable", String.valueOf((app.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0));
        data.put("os_sdk", String.valueOf(Build.VERSION.SDK_INT));
        data.put("locale", Locale.getDefault().toString());
        data.put("timezone", TimeZone.getDefault().getID());
        Track.getInstance().reportCustomEvent(true, "rc", "app_collect", "CollectorManager", LogLevel.normal.getLevel(), data);
    }
}

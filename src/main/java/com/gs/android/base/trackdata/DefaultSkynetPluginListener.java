package com.gs.android.base.trackdata;

import android.app.Application;

import com.base.apm.plugin.PluginListener;
import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends what the Skynet plugins detect (crashes, network figures) as forced custom events under
 * page "apm", with the app's version added.
 */
public class DefaultSkynetPluginListener implements PluginListener {

    private final Application application;

    public DefaultSkynetPluginListener(Application application) {
        this.application = application;
    }

    @Override
    public void onReportIssue(String tag, String key, Map<String, String> data) {
        Map<String, String> params = data == null ? new HashMap<String, String>() : new HashMap<>(data);
        try {
            params.put("app_ver", application.getPackageManager()
                    .getPackageInfo(application.getPackageName(), 0).versionName);
        } catch (Exception ignored) {
        }
        Track.getInstance().reportCustomEvent(true, "apm", key, tag, LogLevel.normal.getLevel(), params);
    }
}

package com.gs.android.dc;

import android.app.Activity;
import android.os.SystemClock;

import com.base.trackingdata.Track;
import com.base.trackingdata.constants.LogLevel;
import com.gs.android.dc.domain.model.DataParamsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Online-time collection for the logged-in user: reports the login (dCInit), each return to the
 * foreground (appOnline), each stay in the foreground with its length in seconds (appOffline) and
 * the end (appDestroy, stop), as forced custom events under page "dc". Nothing is reported while
 * no user is set.
 */
public class DataCollect {

    private static final DataCollect INSTANCE = new DataCollect();

    private DataParamsModel params;
    private boolean online;
    private long onlineSince;

    public static DataCollect getInstance() {
        return INSTANCE;
    }

    /**
     * Starts collecting for the user that just logged in; the app counts as online from here.
     */
    public synchronized void dCInit(Activity activity, DataParamsModel dataParamsModel) {
        params = dataParamsModel;
        online = true;
        onlineSince = SystemClock.elapsedRealtime();
        report("login", null);
    }

    public synchronized void appOnline(Activity activity) {
        if (online) {
            return;
        }
        online = true;
        onlineSince = SystemClock.elapsedRealtime();
        report("online", null);
    }

    public synchronized void appOffline(Activity activity) {
        if (!online) {
            return;
        }
        online = false;
        report("offline", onlineSeconds());
    }

    public synchronized void appDestroy(Activity activity) {
        appOffline(activity);
        report("destroy", null);
        params = null;
    }

    /**
     * Ends collection for the current user (logout); the online time so far is reported.
     */
    public synchronized void stop() {
        if (online) {
            report("offline", onlineSeconds());
            onlineSince = SystemClock.elapsedRealtime();
        }
        params = null;
    }

    private String onlineSeconds() {
        return String.valueOf((SystemClock.elapsedRealtime() - onlineSince) / 1000);
    }

    private void report(String event, String duration) {
        if (params == null) {
            return;
        }
        Map<String, String> data = new HashMap<>();
        data.put("merchant_id", params.getMerchant_id());
        data.put("app_id", params.getApp_id());
        data.put("server_id", params.getServer_id());
        data.put("uid", params.getUid());
        data.put("mid", params.getMid());
        if (duration != null) {
            data.put("duration", duration);
        }
        Track.getInstance().reportCustomEvent(true, "dc", event, "DataCollect", LogLevel.normal.getLevel(), data);
    }
}

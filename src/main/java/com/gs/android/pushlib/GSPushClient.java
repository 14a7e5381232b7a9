package com.gs.android.pushlib;

import android.text.TextUtils;

/**
 * The push client: keeps the config and reports the device's push token to the push service.
 */
public class GSPushClient {

    private static final String TAG = "GSPushClient";
    private static final GSPushClient INSTANCE = new GSPushClient();

    private volatile GSPushConfig gsConfig;

    public static GSPushClient getInstance() {
        return INSTANCE;
    }

    public void init(GSPushConfig config) {
        this.gsConfig = config;
    }

    public GSPushConfig getGsConfig() {
        return gsConfig;
    }

    /**
     * Sends the token to the first report host that answers; nothing is sent before init.
     */
    public void reportToken(String token) {
        if (TextUtils.isEmpty(token)) {
            GSPushLog.e(TAG, "push token is empty");
            return;
        }
        GSPushReportHelper.postRequest(token, 0);
    }
}

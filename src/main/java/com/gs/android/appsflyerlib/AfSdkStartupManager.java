package com.gs.android.appsflyerlib;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

/**
 * Starts the AppsFlyer SDK once both signals have come, in either order: the SDK session is ready
 * (onAfSdkReadyToStart) and the app's own conditions, such as consent, are met (onConsentReady).
 * It starts once per process.
 */
public class AfSdkStartupManager {
    private boolean sdkReady;
    private boolean consentReady;
    private boolean started;

    public synchronized void onAfSdkReadyToStart() {
        sdkReady = true;
        startIfReady();
    }

    public synchronized void onConsentReady() {
        consentReady = true;
        startIfReady();
    }

    private void startIfReady() {
        Context context = GameModel.getApplicationContext();
        if (started || !sdkReady || !consentReady || context == null) {
            return;
        }
        started = true;
        AppsFlyerLib.getInstance().start(context);
        LogUtils.d("AppsFlyer", "AfSdkStartupManager: start");
    }
}

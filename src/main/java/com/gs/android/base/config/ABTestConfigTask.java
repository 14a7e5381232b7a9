package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

/**
 * Asks which login A/B group this device is in; the answer becomes GameModel.loginABConfigData,
 * which login tracking and the login entry read. A failure leaves the default group.
 */
public class ABTestConfigTask {

    private static final String TAG = "ABTestConfigTask";

    public static final String AB_CONFIG_PATH = "/gapi/client/ab.config";

    public void doGetABConfig(Context context) {
        NetworkUtil.execute(Host.baseHost, AB_CONFIG_PATH, null,
                new SimpleHttpCallback<LoginABConfigData>(LoginABConfigData.class) {
                    @Override
                    public void onRequestSuccess(LoginABConfigData data) {
                        if (data != null) {
                            GameModel.loginABConfigData = data;
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        LogUtils.e(TAG, "ab config failed, code " + code + ", " + message);
                    }
                });
    }
}

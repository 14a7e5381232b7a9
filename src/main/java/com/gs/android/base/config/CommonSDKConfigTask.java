package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.Map;

/**
 * Fetches the common config, the part of the server config shared by every game, at start, and
 * renews GameModel.commonSdkConfig once it has answered.
 */
public class CommonSDKConfigTask {

    public static final String COMMON_CONFIG_PATH = "/gapi/client/common.config";

    public void doGetConfig(final Context context) {
        NetworkUtil.execute(Host.baseHost, COMMON_CONFIG_PATH, null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                GameModel.commonSdkConfig = new CommonSdkConfig(context);
                CollectionApi.simpleLogWithAction(ParamDefine.ACTION_COMMON_CONFIG, true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                CollectionApi.simpleLogWithAction(ParamDefine.ACTION_COMMON_CONFIG, false, code, message);
            }
        });
    }
}

package com.gs.android.base.config;

import android.content.Context;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.Map;

import com.google.gson.Gson;

/**
 * Fetches the game's server config at start. The answer is kept as the cached config that
 * SDKConfig reads, GameModel.sdkConfig is rebuilt from it and the hosts it names replace the
 * defaults. A failure keeps the config of the last run.
 */
public class SDKConfigTask {

    public static final String CONFIG_PATH = "/gapi/client/config";

    public void doGetConfig(final Context context) {
        NetworkUtil.execute(Host.baseHost, CONFIG_PATH, null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (data != null) {
                    new SimpleDataModel(context).saveSDKConfig(new Gson().toJson(data));
                }
                GameModel.sdkConfig = new SDKConfig(context);
                Host.updateHost(GameModel.sdkConfig);
                CollectionApi.simpleLogWithAction(ParamDefine.ACTION_CONFIG, true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                CollectionApi.simpleLogWithAction(ParamDefine.ACTION_CONFIG, false, code, message);
            }
        });
    }
}

package com.gs.android.base.task;

import android.content.Context;

import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.collection.ParamDefine;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.Map;

/**
 * 激活: tells the server this device started the game (the device fields go as the common
 * parameters); the result is only logged.
 */
public class ActivateTask {

    public static final String ACTIVATE_PATH = "/gapi/client/activate";

    public void activate(Context context) {
        NetworkUtil.execute(Host.baseHost, ACTIVATE_PATH, null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                CollectionApi.simpleLogWithAction(ParamDefine.ACTIVATE, true, 0, "");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                CollectionApi.simpleLogWithAction(ParamDefine.ACTIVATE, false, code, message);
            }
        });
    }
}

/*
 * Receives AppsFlyer's delivery result for the single event named at construction. Success is
 * ignored; a failure is logged and reported through OperationsTrackDataApi as a get/af_result
 * event carrying the error code and description, the current user's uid, the udid and a timestamp.
 */
package com.gs.android.appsflyerlib;

import com.appsflyer.share.attribution.AppsFlyerRequestListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;

public class SimpleAppsFlyerRequestListener implements AppsFlyerRequestListener {
    private String LOG_TAG = "AppsFlyerRequestListener";

    private String eventName;

    public SimpleAppsFlyerRequestListener(String eventName) {
        super();
        this.eventName = eventName;

    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int errorCode, String errorDesc) {
        try {
            LogUtils.d(LOG_TAG, "Event failed to be sent:\n" +
                    "Error code: " + errorCode + "\n"
                    + "Error description: " + errorDesc);
            User user = UserModel.getInstance().getUser();
            // The array lists key then value pairs; uid is empty when UserModel has no user, and
            // any exception is swallowed so reporting cannot disturb the SDK callback.
            OperationsTrackDataApi.apiEvent("get", "af_result",
                    OperationsTrackDataApi.createStringHashMap(new String[]{"event_name", this.eventName,
                            "code", String.valueOf(errorCode), "message", errorDesc, "uid", user != null ? user.getUid() : "",
                            "udid", GameModel.getUdid(), "timestamp", System.currentTimeMillis() + ""}));
        } catch (Exception e) {}
    }
}

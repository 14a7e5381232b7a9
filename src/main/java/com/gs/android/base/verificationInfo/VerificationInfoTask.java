package com.gs.android.base.verificationInfo;

import android.app.Activity;
import android.os.Bundle;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the real-name verification info of the logged-in account (the state the phone
 * verification of com.gs.android.phoneverify leaves on the server).
 */
public class VerificationInfoTask {

    /**
     * Every field the server answers goes into the success Bundle as text; a refusal or a failed
     * request reaches onFailed with the server's code.
     */
    public static void getVerificationInfo(Activity activity, final GSGameSdkCallbackListener callback) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("access_key", user != null ? user.getAccessKey() : "");
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/realname/info", params, new BasicHttpCallback(activity) {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                Bundle bundle = new Bundle();
                if (data != null) {
                    for (Map.Entry<String, Object> e : data.entrySet()) {
                        bundle.putString(e.getKey(), e.getValue() == null ? "" : stringOf(e.getValue()));
                    }
                }
                if (callback != null) {
                    callback.onSuccess(bundle);
                }
                TrackDataApi.customEvent("verification_info", "success");
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                if (callback != null) {
                    callback.onFailed(new GSGameSdkError(code, message));
                }
                Map<String, String> event = new HashMap<>();
                event.put("code", String.valueOf(code));
                event.put("message", message);
                TrackDataApi.customEvent("verification_info", "fail", event);
            }
        });
    }

    /** Whole numbers read from JSON as doubles are written without ".0". */
    private static String stringOf(Object value) {
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return String.valueOf(value);
    }
}

/*
 * Sends real-name verification data to the login host in two requests: one asks for an SMS code,
 * the other submits a verify_code along with the same personal fields. Both start from
 * buildBaseParams, which adds the current user's access_key and mid. Each request then goes
 * through a wrapper callback that records a tracking event before passing the result on to the
 * caller's callback. The class keeps no state of its own, and init does nothing.
 */
package com.gs.android.phoneverify;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.IPhoneVerifyService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;

import java.util.HashMap;
import java.util.Map;

public class PhoneVerifyServiceImpl implements IPhoneVerifyService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void getPhoneVerifyCode(String realName, String gender, String birthday, String phone, BasicHttpCallback callback){
        // Each identity field goes through safeValue, so a null or empty argument is sent as ""
        // instead of being left out of the map.
        Map<String, String> params = buildBaseParams();
        params.put("real_name", safeValue(realName));
        params.put("gender", safeValue(gender));
        params.put("birthday", safeValue(birthday));
        params.put("phone", safeValue(phone));

        // The caller's callback is wrapped, so "sms_send_result" is reported before the caller
        // hears of the outcome.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/realname/send_code", params, wrapSendCodeCallback(callback));
    }

    @Override
    public void verifyPhoneVerifyCode(String realName, String gender, String birthday, String phone, String verifyCode, BasicHttpCallback callback) {
        Map<String, String> params = buildBaseParams();
        params.put("real_name", safeValue(realName));
        params.put("gender", safeValue(gender));
        params.put("birthday", safeValue(birthday));
        params.put("phone", safeValue(phone));
        // Same fields as getPhoneVerifyCode plus verify_code; the result is reported under
        // "submit_result" through wrapSubmitCallback.
        params.put("verify_code", safeValue(verifyCode));

        NetworkUtil.execute(Host.loginHost, "/gapi/client/account/realname/verify", params, wrapSubmitCallback(callback));
    }

    /**
     * Builds a new map on every call, so fields from one request never carry into another.
     */
    private Map<String, String> buildBaseParams(){
        Map<String, String> params = new HashMap<>();
        User user = UserModel.getInstance().getUser();
        // With no logged-in user both keys are "", and the request still goes out. The access key
        // is stored as returned, while mid passes through safeValue.
        String accessKey = user != null ? user.getAccessKey() : "";
        String mid = user != null ? safeValue(user.getMid()) : "";
        params.put("access_key", accessKey);
        params.put("mid", mid);
        return params;
    }

    /**
     * TextUtils.isEmpty is true for null and "", so both give ""; any other string, including " ",
     * is returned unchanged.
     */
    private String safeValue(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * 获取验证码回调：上报发送结果埋点
     */
    private BasicHttpCallback wrapSendCodeCallback(final BasicHttpCallback callback) {
        // Reporting happens before forwarding and does not depend on callback, so the event is
        // logged even when the caller passed null; onFinish only forwards.
        return new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                reportRequestResult("sms_send_result", true, 0, "");
                if (callback != null) {
                    callback.onRequestSuccess(data);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> map) {
                reportRequestResult("sms_send_result", false, code, message);
                if (callback != null) {
                    callback.onRequestFailed(code, message, map);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }

    /**
     * 提交认证：上报结果埋点
     */
    private BasicHttpCallback wrapSubmitCallback(final BasicHttpCallback callback) {
        // Same shape as wrapSendCodeCallback, differing only in the event key.
        return new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                reportRequestResult("submit_result", true, 0, "");
                if (callback != null) {
                    callback.onRequestSuccess(data);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> map) {
                reportRequestResult("submit_result", false, code, message);
                if (callback != null) {
                    callback.onRequestFailed(code, message, map);
                }
            }

            @Override
            public void onFinish() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
    }

    /**
     * 统一上报请求结果
     */
    private void reportRequestResult(String key, boolean success, int code, String message) {
        // Example: success gives {result:"1"}; failure with code 400 and a null message gives
        // {result:"0", message:"", code:"400"}, sent under the "realname_vn" group.
        Map<String, String> trackData = OperationsTrackDataApi.createStringHashMap("result", success ? "1" : "0");
        if (!success) {
            trackData.put("message", safeValue(message));
            trackData.put("code", String.valueOf(code));
        }
        OperationsTrackDataApi.apiEvent("realname_vn", key, trackData);
    }
}

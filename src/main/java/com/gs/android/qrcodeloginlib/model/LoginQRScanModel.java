/*
 * Sends the QR login check and confirm requests to the login host list and passes each outcome to
 * an optional callback. Both methods post the caller's params map to a fixed path through
 * NetworkUtil.execute and wrap the reply in a BasicHttpCallback. On success the callback gets the
 * raw response map, and on failure it gets the message and the code. In both branches onComplete
 * follows the outcome call, so callers can treat it as the final signal. With a null callback the
 * request is still sent and its result is dropped.
 */
package com.gs.android.qrcodeloginlib.model;

import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;

import java.util.List;
import java.util.Map;

/**
 * 二维码登录扫描Model
 */
public class LoginQRScanModel {

    /**
     * 校验二维码状态
     */
    public void executeQRCheck(Map<String, String> params,ICallback<Map<String, Object>> callback) {
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/check", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (callback != null) {
                    callback.onSuccess(data);
                    callback.onComplete();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> data) {
                if (callback != null) {
                    // Arguments go as message then code, the reverse of the onRequestFailed
                    // parameter order, and the failure's data map is not forwarded.
                    callback.onFailure(errorMessage, errorCode);
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * 确认扫码登录
     */
    public void executeQRConfirm(Map<String, String> params,ICallback<Map<String, Object>> callback) {
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/confirm", params, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                if (callback != null) {
                    callback.onSuccess(data);
                    callback.onComplete();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> data) {
                if (callback != null) {
                    callback.onFailure(errorMessage, errorCode);
                    callback.onComplete();
                }
            }
        });
    }

    /**
     * Both requests call this when they are issued, so whatever Host.loginHost holds at that
     * moment decides the target hosts.
     */
    public List<String> getUrls() {
        return Host.loginHost;
    }

}

/*
 * Requests a new login QR code and fetches the login status behind it, both against the shared
 * login host list. Each method posts the caller's params to a fixed path through
 * NetworkUtil.execute. Each uses a SimpleHttpCallback built with the target class, so success
 * arrives typed as a LoginQRBean or a User rather than as a raw map. Success calls onSuccess and
 * then onComplete, and failure calls onFailure with message and code and then onComplete. A null
 * callback lets the request run with its result ignored.
 */
package com.gs.android.qrcodeloginlib.model;

import com.gs.android.base.model.User;
import com.gs.android.base.mvp.ICallback;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.List;
import java.util.Map;

/**
 * 二维码登录生成Model
 */
public class LoginQRShowModel {

    /**
     * 生成二维码
     */
    public void executeQRGenerate(Map<String, String> params, final ICallback<LoginQRBean> callback) {
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/generate", params, new SimpleHttpCallback<LoginQRBean>(LoginQRBean.class) {
            @Override
            public void onRequestSuccess(LoginQRBean data) {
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
     * 获取扫码登录状态结果
     */
    public void executeQRStatus(Map<String, String> params, final ICallback<User> callback) {
        // A successful status reply reaches the caller as the shared User model, not as a map, so
        // a change to the response fields must stay compatible with User.
        NetworkUtil.execute(getUrls(), "/gapi/client/login/qrcode/status", params, new SimpleHttpCallback<User>(User.class) {
            @Override
            public void onRequestSuccess(User data) {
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

    public List<String> getUrls() {
        return Host.loginHost;
    }

}

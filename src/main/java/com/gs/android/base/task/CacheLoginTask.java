package com.gs.android.base.task;

import android.text.TextUtils;

import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.Map;

/**
 * 缓存登录：用保存的 access_key 恢复会话。
 */
public class CacheLoginTask {

    /**
     * Logs in again with a saved access key. recaptchaToken is null on the first try and carries
     * the human-check ticket on the retry after code 200007.
     */
    public static void doLogin(String accessKey, String recaptchaToken, SimpleHttpCallback<User> callback) {
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("access_key", accessKey)
                .build();
        if (!TextUtils.isEmpty(recaptchaToken)) {
            params.put("ticket", recaptchaToken);
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/cache.login", params, callback);
    }
}

/*
 * Serializable holder for a user's id, name, access token and login type, with a static check on
 * the login type configured for the whole app.
 */
package com.gs.general.base.model;

import android.text.TextUtils;

import com.gs.general.base.GSBaseConfig;

import java.io.Serializable;

public class UserInfo implements Serializable {

    public static final String WECHAT_LOGIN = "10";

    public static final String DOUYIN_LOGIN = "11";

    public String accessToken;

    public String userId;

    public String userName;

    public String loginType;

    public UserInfo() {
    }

    public UserInfo(String userId, String userName, String accessToken, String loginType) {
        this.userId = userId;
        this.userName = userName;
        this.accessToken = accessToken;
        this.loginType = loginType;
    }


    /**
     * Reads the shared GSBaseConfig.loginType, not this instance's loginType field; it returns
     * true only when that value equals "10" or "11", and false for null or any other value.
     */
    public static boolean isNotBLLogin() {
        return TextUtils.equals(GSBaseConfig.loginType, WECHAT_LOGIN)
                || TextUtils.equals(GSBaseConfig.loginType, DOUYIN_LOGIN);
    }
}

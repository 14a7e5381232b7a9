/*
 * Maps account and help-desk requests to the GameSDK singleton: login, logout, user info, login
 * state, account switch, user center and customer service. The calls that take no caller extras
 * send an empty string as GameSDK's last argument.
 */
package com.game.platform0421.stub;

import android.app.Activity;

import com.game.sdk.utils.UniJsonUtils;
import com.gs.android.GameSDK;

import java.util.Map;

public class UserManagerImpl {

    //---------------------登录登出相关----------------------------------//

    /**
     * 登录
     */
    public void login(Activity activity) {
        GameSDK.getInstance().login(activity);
    }

    /**
     * 登出
     */
    public void logout(Activity activity) {
        GameSDK.getInstance().logout();
    }

    /**
     * 获取用户信息
     */
    public void getUserInform() {
        GameSDK.getInstance().userInfo();
    }

    /**
     * 判断是否已经登录
     *
     * @param activity activity
     * @return true：已登录 false：未登录
     */
    public boolean isLogin(Activity activity) {
        // The answer comes from GameSDK's own state; the activity argument is not consulted.
        return GameSDK.getInstance().isLogin();
    }

    /**
     * 切换账号
     */
    public void switchAccount(Activity activity) {
        GameSDK.getInstance().switchAccount();
    }

    /**
     * 打开用户中心
     */
    public void openAccountCenter(String userId, String userName, String serverId) {
        GameSDK.getInstance().userCenter(userId, userName, serverId, "");
    }

    public void openAccountCenter(String userId, String userName, String serverId, Map<String, String> cpExtend) {
        // cpExtend is turned into a JSON string by UniJsonUtils.mapToJsonSafe, whereas the shorter
        // overload sends "" instead.
        GameSDK.getInstance().userCenter(userId, userName, serverId, UniJsonUtils.mapToJsonSafe(cpExtend));
    }

    //---------------------帮助相关---------------------------------//
    public void customerService(Activity activity, String userId, String userName, String serverId) {
        // The help-desk calls take no extras parameter and always send "" in that position.
        GameSDK.getInstance().customerService(activity, userId, userName, serverId, "");
    }

    public void updateCSUserInfo(String userID, String userName, String serverID) {
        GameSDK.getInstance().updateCSUserInfo(userID, userName, serverID, "");
    }
}

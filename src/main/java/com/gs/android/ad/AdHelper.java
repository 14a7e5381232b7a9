/*
 * Sends analytics events to AppsFlyer and Firebase. init starts both trackers and installs a
 * BaseRevenueListener in SDKLoader, so payment revenue flows to AppsFlyer. createRole and startPay
 * build the same three-key map from the current user and a role id, then send it to both trackers
 * under differently prefixed event names.
 */
package com.gs.android.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gs.android.appsflyerlib.AFHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.firebaselib.FirebaseHelper;

import java.util.HashMap;
import java.util.Map;

public class AdHelper {
    public static void init(Activity activity) {
        FirebaseHelper.init(activity);
        AFHelper.afInit(activity);
        // Assigns a static field, so each call replaces any listener set earlier.
        SDKLoader.revenueListener = new BaseRevenueListener();
    }

    /**
     * 创建角色事件，角色ID可为空
     * @param activity 上下文
     * @param roleId 角色ID
     */
    public static void createRole(Context activity,String roleId) {

        User u = UserModel.getInstance().getUser();

        Map<String,Object> params = new HashMap<>();
        // With no user, cp_uid and uid are sent as empty strings rather than left out; both always
        // carry the same uid.
        params.put("cp_uid",u!=null?u.getUid():"");
        params.put("uid",u!=null?u.getUid():"");
        // A null or empty roleId is sent as "".
        params.put("role_id",TextUtils.isEmpty(roleId)?"":roleId);

        // The same map object goes to both trackers.
        AFHelper.trackEvent(activity, "af_create_role",params);
        FirebaseHelper.trackEvent(activity, "G_create_role",params);
    }

    /**
     * 开始支付
     */
    public static void startPay(Context activity) {
        User u = UserModel.getInstance().getUser();
        Map<String,Object> params = new HashMap<>();

        params.put("cp_uid",u!=null?u.getUid():"");
        params.put("uid",u!=null?u.getUid():"");
        // The role id comes from GameModel, not from a parameter.
        params.put("role_id",!TextUtils.isEmpty(GameModel.getRoleId())?GameModel.getRoleId():"");

        AFHelper.trackEvent(activity, "af_initiated_checkout",params);
        FirebaseHelper.trackEvent(activity, "G_initiated_checkout",params);
    }

    /**
     * Passes the map through unchanged; no uid or role id is added, unlike createRole and
     * startPay.
     */
    public static void appsflyerTrackEvent(Context activity, String eventName, Map<String, Object> eventValues) {
        AFHelper.trackEvent(activity, eventName, eventValues);
    }
    public static void firebaseTrackEvent(Context activity, String eventName,Map<String, Object> eventValues){
        FirebaseHelper.trackEvent(activity, eventName, eventValues);
    }
}

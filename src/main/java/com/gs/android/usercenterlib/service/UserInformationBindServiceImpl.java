package com.gs.android.usercenterlib.service;

import android.content.Context;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IUserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.usercenterlib.model.UserDetail;

import java.util.HashMap;
import java.util.Map;

/**
 * The bind-information provider (route "/userInforBind/UserInformationBindService"). The bind
 * state comes from /gapi/client/query.user.detail, one entry per channel with the keys of
 * AccountStatusHelper's guest map: "1" bound, "0" can be bound here, "-1" not offered.
 */
public class UserInformationBindServiceImpl implements IUserInformationService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void fetchUserBindInfor(final IUserBindInforCallback callback) {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            if (callback != null) {
                callback.onFailure(-1, "user is null");
            }
            return;
        }
        queryBindInfo(user.getAccessKey(), callback);
    }

    /**
     * The bind guide after login: opens the bind screen when a channel can still be bound, else
     * goes on to the announcements as a login without the guide does.
     */
    @Override
    public void userInformationBind(String accessKey) {
        queryBindInfo(accessKey, new IUserBindInforCallback() {
            @Override
            public void onSuccess(Map<String, String> bindInfoMap) {
                if (bindInfoMap.containsValue("0")) {
                    Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                } else {
                    AnnouncementService.INSTANCE.getAnnouncementData();
                }
            }

            @Override
            public void onFailure(int code, String message) {
                AnnouncementService.INSTANCE.getAnnouncementData();
            }
        });
    }

    /**
     * A bind result (type such as "bind_google"); a bound channel changes the red dot.
     */
    @Override
    public void trackResultBindInfor(String type, boolean isSuccess, int code, String message) {
        OperationsTrackDataApi.apiEvent("channel_bind", "result", OperationsTrackDataApi.createStringHashMap(
                "type", type,
                "result", isSuccess ? "1" : "2",
                "code", String.valueOf(code),
                "message", message != null ? message : ""));
        if (isSuccess) {
            UserRedDotInformationManager.getInstance().clearBindInfoMap();
        }
    }

    @Override
    public void setLastShowBindReadDotDataWithInfoType(String infoType) {
        UserRedDotInformationManager.getInstance().saveShowBindInfoType(infoType);
    }

    private void queryBindInfo(String accessKey, final IUserBindInforCallback callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/query.user.detail",
                ParamsBuilder.builder().newParam("access_key", accessKey).build(),
                new SimpleHttpCallback<UserDetail>(UserDetail.class) {
                    @Override
                    public void onRequestSuccess(UserDetail detail) {
                        if (callback == null) {
                            return;
                        }
                        if (detail == null) {
                            callback.onFailure(-1, "user detail is null");
                            return;
                        }
                        callback.onSuccess(toBindInfoMap(detail));
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        if (callback != null) {
                            callback.onFailure(code, message);
                        }
                    }
                });
    }

    private static Map<String, String> toBindInfoMap(UserDetail detail) {
        boolean facebookOffered = GameModel.getCurrentPlatform().is0421PlatForm()
                && GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableFacebookLoginOpen();
        boolean googleOffered = GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableGoogleLogin();
        boolean appleOffered = GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnableAppleLogin();
        Map<String, String> map = new HashMap<>();
        map.put("emailEffectiveState", TextUtils.isEmpty(detail.getEmail()) ? "-1" : "1");
        map.put("telEffectiveState", TextUtils.isEmpty(detail.getTel()) ? "-1" : "1");
        map.put("googleEffectiveState", state(detail.hasChannel("1"), googleOffered));
        map.put("facebookEffectiveState", state(detail.hasChannel("2"), facebookOffered));
        map.put("twitterEffectiveState", state(detail.hasChannel("3"), false));
        map.put("appleEffectiveState", state(detail.hasChannel("4"), appleOffered));
        return map;
    }

    private static String state(boolean bound, boolean offered) {
        return bound ? "1" : offered ? "0" : "-1";
    }
}

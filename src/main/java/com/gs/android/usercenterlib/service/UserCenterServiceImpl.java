package com.gs.android.usercenterlib.service;

import android.content.Context;

import com.gs.android.base.BaseActivity;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.IUserCenterService;
import com.gs.general.base.interfaces.GeneralInterface;

import java.util.Map;

/**
 * The user-center provider (route "/userCenter/service"): syncs the account type after a cached
 * guest login and tells whether the user has unread messages.
 */
public class UserCenterServiceImpl implements IUserCenterService {

    @Override
    public void init(Context context) {
    }

    /**
     * Asks the message box for its red dot: onSuccess(true) while an unread message waits.
     */
    @Override
    public void fetchUserMessages(final IUserMessagesCallback userMessagesCallback) {
        if (userMessagesCallback == null) {
            return;
        }
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            userMessagesCallback.onFailure(-1, "user is null");
            return;
        }
        NetworkUtil.execute(Host.domainHost, GeneralInterface.USER_CENTER_EMAIL_SHOW_RED_DOT,
                ParamsBuilder.builder().newParam("access_key", user.getAccessKey()).build(),
                new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> data) {
                        Object showRedDot = data != null ? data.get("show_red_dot") : null;
                        userMessagesCallback.onSuccess(Boolean.TRUE.equals(showRedDot));
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        userMessagesCallback.onFailure(code, message);
                    }
                });
    }

    @Override
    public void syncUserType(String accessKey, BaseActivity activity, boolean isTourist, boolean isSuggestToSdk) {
        SyncUserTypeHelper.INSTANCE.syncUserType(accessKey, activity, isTourist, isSuggestToSdk);
    }
}

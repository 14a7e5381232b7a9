package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.service.IQLoginService;
import com.gs.android.base.utils.GameSpUtils;

/**
 * 快速登录服务（路由 /qLogin/QLoginService）：记录本设备最近一次登录成功的 uid。
 */
public class QLoginServiceImpl implements IQLoginService {

    /**
     * Preference key of the uid that last logged in on this device.
     */
    public static final String KEY_LAST_UID = "q_login_last_uid";

    @Override
    public void init(Context context) {
    }

    @Override
    public void init(Activity activity) {
    }

    /**
     * Remembers the uid; a null or empty uid keeps the one saved before.
     */
    @Override
    public void login(String userId) {
        if (!TextUtils.isEmpty(userId)) {
            GameSpUtils.getInstance().putString(KEY_LAST_UID, userId);
        }
    }
}

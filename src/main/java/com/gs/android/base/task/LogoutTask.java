/*
 * Clears the user held by the shared UserModel singleton and does nothing when no user is set. The
 * second entry point also skips the clear while GameModel's silent-login flag is on.
 */
package com.gs.android.base.task;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.LogUtils;

/**
 * 注销
 * Description: LogoutTask
 */
public class LogoutTask {

    public void logout() {
        LogUtils.d("LogoutTask", "logout");
        if (UserModel.getInstance().getUser() == null) {
            return;
        }
        UserModel.getInstance().clearUser();
    }

    /**
     * 静默登录时不注销
     */
    public void logoutWithLoginType() {
        // This check comes before the log call, so a silent login leaves the user in place and
        // logs nothing.
        if(GameModel.isSilentLogin)
            return;
        LogUtils.d("LogoutTask", "logout");
        if (UserModel.getInstance().getUser() == null) {
            return;
        }
        UserModel.getInstance().clearUser();
    }
}

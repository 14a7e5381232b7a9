package com.gs.android.base.login;

import com.gs.android.base.model.User;

/**
 * The account that has finished logging in during this run: set when a login completes and
 * cleared on logout, account switch or an invalid account.
 */
public class LoginUserManager {

    private static volatile LoginUserManager instance;

    private volatile User loginUser;

    private volatile boolean hasLoggedIn;

    public static LoginUserManager getInstance() {
        if (instance == null) {
            synchronized (LoginUserManager.class) {
                if (instance == null) {
                    instance = new LoginUserManager();
                }
            }
        }
        return instance;
    }

    public User getLoginUser() {
        return loginUser;
    }

    public void setLoginUser(User user) {
        loginUser = user;
        if (user != null) {
            hasLoggedIn = true;
        }
    }

    public void clearLoginUser() {
        loginUser = null;
    }

    /**
     * True once any account has logged in during this run, even if it was cleared since.
     */
    public boolean hasLoggedIn() {
        return hasLoggedIn;
    }
}

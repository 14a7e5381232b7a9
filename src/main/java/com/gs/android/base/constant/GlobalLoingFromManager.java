package com.gs.android.base.constant;

import com.gs.android.base.login.LoginUserManager;

/**
 * Where the running login flow was started from (2: the game's login call or an account switch),
 * kept until the login succeeds or fails.
 */
public class GlobalLoingFromManager {

    private static volatile int loginFrom;

    private static volatile boolean switchedAccount;

    private GlobalLoingFromManager() {
    }

    /**
     * Starts a login flow. A flow that starts after an account has already logged in during this
     * run is an account switch.
     */
    public static void setLoginFrom(int from) {
        loginFrom = from;
        switchedAccount = LoginUserManager.getInstance().hasLoggedIn();
    }

    public static int getLoginFrom() {
        return loginFrom;
    }

    public static boolean isSwitchedAccount() {
        return switchedAccount;
    }

    public static void clearLoginFrom() {
        loginFrom = 0;
        switchedAccount = false;
    }
}

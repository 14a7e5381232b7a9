/*
 * Stateless wrapper that forwards password login to AccountLoginService, so one instance can be
 * reused and each overload passes its arguments through unchanged.
 */
package com.gs.android.accountloginlib.model;

import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.AccountLoginService;

public class LoginTask {

    public void execute(String account, String pwd, String ticket, int accountType, int verifyType, SimpleHttpCallback simpleHttpCallback) {
        AccountLoginService.loginWithPwd(account, pwd, ticket, accountType, verifyType, simpleHttpCallback);
    }

    /**
     * Same as the overload above, but without accountType and verifyType.
     */
    public void execute(String account, String pwd, String ticket, SimpleHttpCallback simpleHttpCallback) {
        // The service's shorter overload receives only account, password, ticket and callback.
        AccountLoginService.loginWithPwd(account, pwd, ticket, simpleHttpCallback);
    }

}

package com.gs.android.accountloginlib.model;

import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.AccountLoginService;

/**
 * Thin wrapper that forwards login requests to AccountLoginService.loginWithPwd.
 */
public class LoginTask {

    public void execute(String captcha_token, String captcha_code, String mail, int mailType, int verifyType, SimpleHttpCallback simpleHttpCallback) {
        AccountLoginService.loginWithPwd(captcha_token, captcha_code, mail, mailType, verifyType, simpleHttpCallback);
    }

    /**
     * Same as the overload above, but without mailType and verifyType.
     */
    public void execute(String captcha_token, String captcha_code, String mail, SimpleHttpCallback simpleHttpCallback) {
        AccountLoginService.loginWithPwd(captcha_token, captcha_code, mail, simpleHttpCallback);
    }

}

package com.gs.android.accountloginlib.service;

import android.content.Context;

import com.gs.android.accountloginlib.email.EmailCaptchaManager;
import com.gs.android.base.login.EmailData;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.IEmailCodeService;

/**
 * Sends an email code without the captcha dialog (route /emailRegistrationWithCodeLib/EmailCodeService).
 */
public class EmailCodeServiceImpl implements IEmailCodeService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void sendEmailCode(int emailType, String email, SimpleHttpCallback<EmailData> callback) {
        EmailCaptchaManager.sendEmailCode(emailType, "", "", email, callback);
    }
}

package com.gs.android.accountloginlib.service;

import android.app.Activity;
import android.content.Context;

import com.gs.android.accountloginlib.email.EmailCaptchaManager;
import com.gs.android.accountloginlib.tel.TelCaptchaManager;
import com.gs.android.base.login.EmailGetCallBack;
import com.gs.android.base.login.SmsGetCallBack;
import com.gs.android.base.service.ILoginService;
import com.gs.android.base.widget.CaptchaTextView;

/**
 * The email or phone login module (route /emailOrTelLogin/LoginService): its dialogs are the
 * captcha managers' own.
 */
public class LoginServiceImpl implements ILoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void showTelCaptchaCodeDialog(int smsType, Activity activity, CaptchaTextView captchaTextView, String telNumber, String countryId, SmsGetCallBack callBack) {
        TelCaptchaManager.showTelCaptchaCodeDialog(smsType, activity, captchaTextView, telNumber, countryId, callBack);
    }

    @Override
    public void showEmailCaptchaCodeDialog(int emailType, Activity activity, CaptchaTextView captchaTextView, String email, EmailGetCallBack callBack) {
        EmailCaptchaManager.showEmailCaptchaCodeDialog(emailType, activity, captchaTextView, email, callBack);
    }
}

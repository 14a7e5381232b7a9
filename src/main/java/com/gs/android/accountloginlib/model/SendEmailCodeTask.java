/*
 * Sends an email verification code in two chained requests. execute stores its arguments in
 * fields, and getRsa fetches a public key and hash from the login host. On success,
 * doEmailCodeSend encrypts the email with them and posts it with the email type, captcha token and
 * captcha code. The fields are the only state carried across the asynchronous callback, so a
 * second execute on the same instance before the first finishes overwrites what the pending
 * request will send. Failures of the key request and of reading its result reach the same callback
 * as the final request's outcome.
 */
package com.gs.android.accountloginlib.model;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * description: 发送的邮箱验证码任务
 */
public class SendEmailCodeTask {

    private int emailType;
    private String countryId;
    private String email;
    private String captchaToken;
    private String captchaContent;

    private SimpleHttpCallback simpleHttpCallback;

    /**
     * On failure, the key request forwards its code and message, but not its response data.
     */
    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // A non-string rsa_key or hash throws ClassCastException. That exception, and any
                // thrown by encryption or the send call inside this block, is reported as failure
                // code -1 with the exception message.
                try {
                    String rsa_key = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");
                    doEmailCodeSend(rsa_key, hash);
                } catch (Exception e) {
                    if (simpleHttpCallback != null) {
                        simpleHttpCallback.onRequestFailed(-1, e.getMessage(), null);
                    }
                }

            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                if (simpleHttpCallback != null) {
                    simpleHttpCallback.onRequestFailed(code, msg, null);
                }
            }
        });
    }

    // 加密邮箱后发送验证码请求
    private void doEmailCodeSend(String rsaKey, String hash) {
        // Only the email is encrypted; the password encryptor is reused with the server-supplied
        // hash and key.
        String encodedEmail = Rsa.encryptPwd(hash, email, rsaKey);

        Map<String, String> params = ParamsBuilder.builder()
                .newParam("email_type", String.valueOf(emailType))
                .newParam("email", encodedEmail)
                .newParam("captcha_token", captchaToken)
                .newParam("captcha_code", captchaContent)
                .build();

        // The final request reports straight to the caller's callback, with no handling in
        // between.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/send", params, false, simpleHttpCallback);
    }

    /**
     * The value passed as captcha_place is stored as captchaContent and sent as the captcha_code
     * parameter.
     */
    public void execute(int emailType, String email, String captcha_token, String captcha_place, SimpleHttpCallback simpleHttpCallback) {
        this.emailType = emailType;
        this.email = email;
        this.captchaToken = captcha_token;
        this.captchaContent = captcha_place;
        this.simpleHttpCallback = simpleHttpCallback;
        getRsa();
    }
}

/*
 * Registers an account from an emailed-code ticket using two chained requests. execute stores the
 * ticket, password, email and callback in fields, then fetches an RSA public key and hash. Only
 * when that response arrives does it build and send the registration request. The caller's
 * callback receives the final registration result, or a failure from either step.
 */
package com.gs.android.emailRegistrationWithCodeLib;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

public class EmailCodeRegisterTask {
    private String emailTicket;
    private String pwd;
    private String email;
    private SimpleHttpCallback simpleHttpCallback;

    /**
     * A failure of the key request is passed on with its code and message. A missing or non-string
     * key field, or any exception thrown while building the second request, is reported as code -1
     * with the exception message.
     */
    private void getRsa() {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> resultMap) {
                try {
                    String rsaKey = (String) resultMap.get("rsa_key");
                    String hash = (String) resultMap.get("hash");
                    doEmailRegister(rsaKey, hash);
                } catch (Exception e) {
                    if (simpleHttpCallback != null) {
                        simpleHttpCallback.onRequestFailed(-1, e.getMessage(), null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> resultMap) {
                if (simpleHttpCallback != null) {
                    simpleHttpCallback.onRequestFailed(code, msg, null);
                }
            }
        });
    }

    private void doEmailRegister(String rsaKey, String hash) {
        // Only the output of Rsa.encryptPwd, built from the fetched hash and key, goes into the
        // parameters; the plain password is never added.
        String encryptPwd = Rsa.encryptPwd(hash, pwd, rsaKey);
        Map<String, String> params = ParamsBuilder.builder()
                .newParam("email_ticket", emailTicket)
                .newParam("email", email)
                .newParam("pwd", encryptPwd)
                .build();

        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/mail/otp/register", params, false, simpleHttpCallback);
    }

    /**
     * The fields are assigned before getRsa because the asynchronous key callback reads them
     * later, so one instance holds one request's inputs at a time.
     */
    public void execute(String emailTicket, String pwd, String email, SimpleHttpCallback simpleHttpCallback) {
        this.emailTicket = emailTicket;
        this.pwd = pwd;
        this.email = email;
        this.simpleHttpCallback = simpleHttpCallback;
        getRsa();
    }

}

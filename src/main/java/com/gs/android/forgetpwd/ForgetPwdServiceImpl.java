package com.gs.android.forgetpwd;

import android.content.Context;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.service.IForgetPwdService;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * Sets a new password (route /forgetPwd/forgetPwdService) with the ticket and code of an SMS or
 * email code; the password goes RSA-encrypted with the key and hash of rsa_public.
 */
public class ForgetPwdServiceImpl implements IForgetPwdService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void resetPwdWithTel(String pwd, String smsTicket, String smsCode, BasicHttpCallback callback) {
        resetPwd("/gapi/client/passport/sms.reset_pwd", ParamsBuilder.builder()
                .newParam("sms_ticket", smsTicket == null ? "" : smsTicket)
                .newParam("sms_code", smsCode == null ? "" : smsCode), pwd, callback);
    }

    @Override
    public void resetPwdWithEmail(String pwd, String emailTicket, String emailCode, BasicHttpCallback callback) {
        resetPwd("/gapi/client/mail/otp/reset_pwd", ParamsBuilder.builder()
                .newParam("email_ticket", emailTicket == null ? "" : emailTicket)
                .newParam("email_code", emailCode == null ? "" : emailCode), pwd, callback);
    }

    private void resetPwd(final String path, final ParamsBuilder params, final String pwd, final BasicHttpCallback callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                try {
                    String rsaKey = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");
                    params.newParam("pwd", Rsa.encryptPwd(hash, pwd, rsaKey));
                    NetworkUtil.execute(Host.loginHost, path, params.build(), false, callback);
                } catch (Exception e) {
                    callback.onRequestFailed(-1, e.getMessage(), null);
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                callback.onRequestFailed(code, msg, data);
            }
        });
    }
}

package com.gs.android.accountreg.net;

import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * Sends the registration email (the platform's mail-send path): the email, its type ("0"
 * registration, "2" guest upgrade with the guest's access key) and the password, RSA-encrypted with
 * the key and hash of rsa_public. The answer holds the email_ticket that mail.check confirms once
 * the link in the email has been opened.
 */
public class EmailRegistrationTask {

    public void execute(final String email, final String pwd, final String recaptchaToken, final String emailType, final String accessKey, final BasicHttpCallback callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                try {
                    String rsaKey = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");
                    Map<String, String> params = ParamsBuilder.builder()
                            .newParam("email", email)
                            .newParam("pwd", Rsa.encryptPwd(hash, pwd, rsaKey))
                            .newParam("email_type", emailType)
                            .build();
                    // The ticket of a passed human check and the guest's key go only when present.
                    if (!TextUtils.isEmpty(recaptchaToken)) {
                        params.put("ticket", recaptchaToken);
                    }
                    if (!TextUtils.isEmpty(accessKey)) {
                        params.put("access_key", accessKey);
                    }
                    NetworkUtil.execute(Host.loginHost, GameModel.getCurrentPlatform().getMailSendUrl(), params, false, callback);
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

package com.gs.android.accountloginlib.model;

import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * description: 发送的手机验证码任务. Like SendEmailCodeTask: the number is sent only RSA-encrypted,
 * with the key and hash of rsa_public; the answer is the SmsData of the code sent.
 */
public class SendTelCodeTask {

    public void execute(final int smsType, final String tel, final String countryId, final String captchaToken, final String captchaCode, final SimpleHttpCallback simpleHttpCallback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                try {
                    String rsaKey = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");
                    Map<String, String> params = ParamsBuilder.builder()
                            .newParam("sms_type", String.valueOf(smsType))
                            .newParam("tel", Rsa.encryptPwd(hash, tel, rsaKey))
                            .newParam("country_id", countryId)
                            .newParam("captcha_token", captchaToken)
                            .newParam("captcha_code", captchaCode)
                            .build();
                    NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/sms.send", params, false, simpleHttpCallback);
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
}

package com.gs.android.accountloginlib.service;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.IAccountLoginService;
import com.gs.android.base.utils.Rsa;

import java.util.Map;

/**
 * Password login (route /accountLogin/AccountLoginService): fetches rsa_key and hash from
 * rsa_public, then sends the account with its password RSA-encrypted to pwd.login.
 */
public class AccountLoginServiceImpl implements IAccountLoginService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void loginWithPwd(final String account, final String pwd, final String ticket, final int accountType, final int verifyType, final SimpleHttpCallback<?> callback) {
        NetworkUtil.execute(Host.loginHost, "/gapi/client/rsa_public", null, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> data) {
                // A non-string rsa_key or hash is reported to the caller as code -1.
                try {
                    String rsaKey = (String) data.get("rsa_key");
                    String hash = (String) data.get("hash");
                    Map<String, String> params = ParamsBuilder.builder()
                            .newParam("account", account)
                            .newParam("pwd", Rsa.encryptPwd(hash, pwd, rsaKey))
                            .newParam("account_type", String.valueOf(accountType))
                            .newParam("verify_type", String.valueOf(verifyType))
                            .build();
                    // The human check's ticket goes only on the retry after code 200007.
                    if (!TextUtils.isEmpty(ticket)) {
                        params.put("ticket", ticket);
                    }
                    if (!TextUtils.isEmpty(GameModel.getSignData())) {
                        params.put("third_payment_voucher", GameModel.getSignData());
                    }
                    NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/pwd.login", params, false, callback);
                } catch (Exception e) {
                    if (callback != null) {
                        callback.onRequestFailed(-1, e.getMessage(), null);
                    }
                }
            }

            @Override
            public void onRequestFailed(int code, String msg, Map<String, Object> data) {
                if (callback != null) {
                    callback.onRequestFailed(code, msg, data);
                }
            }
        });
    }
}

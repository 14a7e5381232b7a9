/*
 * Builds and sends the two security lock reset requests, send email code and verify code. Both go
 * through NetworkUtil.execute and pick the host the same way. Both attach the current user's
 * access key, and both pass results to a caller callback only when that callback is non-null. A
 * verify call needs the email ticket returned by an earlier send call.
 */
package com.gs.android.securitylock.model;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 安全锁网络请求
 */
public class SecurityLockNetHelp {
    private static final String PARAM_EMAIL_TICKET = "email_ticket";
    private static final String PARAM_EMAIL_CODE = "email_code";
    private static final String PARAM_ROLE_ID = "role_id";
    private static final String PARAM_ACTION = "action";
    private static final String PARAM_EXT_INFO = "ext_info";

    /**
     * Asks the server to email a code to the current user. The parsed SecurityEmailData, which
     * carries the ticket and the expiry, goes to the caller through the callback.
     */
    public static void sendEmailCode(SimpleHttpCallback<SecurityEmailData> callback) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        // When no user is logged in, an empty access key is still sent rather than skipping the
        // request.
        params.put("access_key", user != null ? user.getAccessKey() : "");
        // The root login host is used when is0421PlatForm is true, and the normal login host
        // otherwise. verifyCode repeats this choice, so a change to one should be made to both.
        NetworkUtil.execute(GameModel.getCurrentPlatform().is0421PlatForm() ? Host.loginRootHost : Host.loginHost,
                "/sdk/securitylock/reset/mail/send", params,
                false, new SimpleHttpCallback<SecurityEmailData>(SecurityEmailData.class) {

                    @Override
                    public void onRequestSuccess(SecurityEmailData securityEmailData) {
                        // A null callback is allowed. The request still runs and its result is
                        // dropped.
                        if (callback != null) {
                            callback.onRequestSuccess(securityEmailData);
                        }
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> originData) {
                        if (callback != null) {
                            callback.onRequestFailed(code, message,originData);
                        }
                    }
                });
    }

    /**
     * Checks the emailed code against its ticket, for the given role, action and extra info. The
     * response body is not parsed.
     */
    public static void verifyCode(String emailTicket, String emailCode, String roleId, String action, String extInfo, Callback callback) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_EMAIL_TICKET, emailTicket);
        params.put(PARAM_EMAIL_CODE, emailCode);
        params.put(PARAM_ROLE_ID, roleId);
        // Null arguments are put into the map as null values. HashMap accepts them.
        params.put("access_key", user != null ? user.getAccessKey() : "");
        params.put(PARAM_ACTION, action);
        params.put(PARAM_EXT_INFO, extInfo);
        NetworkUtil.execute(GameModel.getCurrentPlatform().is0421PlatForm() ? Host.loginRootHost : Host.loginHost,
                "/sdk/securitylock/reset/verify", params,
                false, new BasicHttpCallback() {
                    @Override
                    public void onRequestSuccess(Map<String, Object> originData) {
                        if (callback != null) {
                            // Success carries no payload, so the callback always receives an empty
                            // string.
                            callback.onSuccess("");
                        }
                    }
                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> originData) {
                        if(callback != null){
                            // Failure passes only the code and the message. The raw response map
                            // is discarded.
                            callback.onFailed(code,message);
                        }
                    }
                });
    }

}

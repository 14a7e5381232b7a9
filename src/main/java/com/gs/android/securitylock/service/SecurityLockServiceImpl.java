/*
 * Starts email verification for the security lock. On the main thread it shows a progress dialog
 * and requests an email code. On success it registers a one-shot global result callback and then
 * routes to the captcha activity with the email, ticket, role, action and extra. The outcome
 * reaches the caller either directly, when sending fails, or through that registered callback.
 * Each attempt is reported as a tracking event.
 */
package com.gs.android.securitylock.service;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.base.router.launcher.Router;
import com.gs.android.base.bussnessUtils.LoadProgressDialog;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.ISecurityLockService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.GsDialogUtil;
import com.gs.android.securitylock.constant.SecurityLockConstant;
import com.gs.android.securitylock.model.SecurityEmailData;
import com.gs.android.securitylock.model.SecurityLockNetHelp;

import java.util.Map;

public class SecurityLockServiceImpl implements ISecurityLockService {
    public SecurityLockServiceImpl() {
    }
    @Override
    public void init(Context context) {
    }
    @Override
    public void openVerification(Activity activity, String roleId, String sourceType, String actionName, String extra, Callback callback) {
        // Dialogs and navigation must run on the main thread. Calls from other threads are posted
        // to the main looper instead of running inline.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            doOpenVerification(activity, roleId, sourceType, actionName, extra, callback);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> doOpenVerification(activity, roleId, sourceType, actionName, extra, callback));
        }
    }

    private void doOpenVerification(Activity activity, String roleId, String sourceType, String actionName, String extra, Callback callback) {
        // A one-element array holds the dialog so the anonymous callback can reach it. Only
        // element zero is ever read.
        final LoadProgressDialog[] loadProgressDialog = {GsDialogUtil.getInstance().getProgress(activity)};
        showDialog(activity, loadProgressDialog[0]);
        // sourceType is accepted but does not appear in any request or in the route extras.
        OperationsTrackDataApi.apiEvent("security_lock", "send_code");
        SecurityLockNetHelp.sendEmailCode(new SimpleHttpCallback<SecurityEmailData>(SecurityEmailData.class) {
            @Override
            public void onRequestSuccess(SecurityEmailData data) {
                // The dialog is closed before tracking and navigation, so it does not stay over
                // the captcha screen.
                dismissDialog(activity, loadProgressDialog[0]);
                OperationsTrackDataApi.apiEvent("security_lock", "send_code_result", OperationsTrackDataApi.createStringHashMap("result", "1"));
                String email = "";
                String emailTicket = "";
                if (data != null) {
                    emailTicket = data.eMailTicket;
                    email = data.email;
                }

                // Registering before navigation means the callback is already in place when a
                // result is published under this key. A second openVerification before a result
                // arrives registers under the same key again.
                GlobalCallbackManager.getInstance().registerCallback("key_callback_security_lock_result", bundle -> {
                    // The callback removes itself first, so it reacts to only one result, even
                    // when the caller callback is null.
                    GlobalCallbackManager.getInstance().removeCallback("key_callback_security_lock_result");
                    if (callback == null) {
                        return;
                    }
                    // Success is reported only when the bundle exists and its success flag is
                    // true. A missing bundle counts as failure.
                    if (bundle != null && bundle.getBoolean(SecurityLockConstant.KEY_SECURITY_LOCK_SUCCESS, false)) {
                        callback.onSuccess("");
                    } else {
                        // For example, a null bundle produces onFailed(-1, ""). A bundle without a
                        // code produces -1 with its stored message.
                        callback.onFailed(bundle != null ? bundle.getInt(SecurityLockConstant.KEY_SECURITY_LOCK_CODE, -1) : -1, bundle != null ? bundle.getString(SecurityLockConstant.KEY_SECURITY_LOCK_MESSAGE, "") : "");
                    }
                });

                // A null response leaves email and ticket as empty strings. The screen still opens
                // with roleId, actionName and extra.
                Router.getInstance().build("/securityLock/SecurityLockEmailCaptchaActivity").withString(
                        SecurityLockConstant.KEY_EMAIL, email).withString(
                        SecurityLockConstant.KEY_EMAIL_TICKET, emailTicket).withString(
                        SecurityLockConstant.KEY_ROLE_ID, roleId).withString(
                        SecurityLockConstant.KEY_ACTION_NAME, actionName).withString(
                        SecurityLockConstant.KEY_EXTRA, extra
                ).navigation();
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> originData) {
                dismissDialog(activity, loadProgressDialog[0]);
                // A failure is tracked with result 2 plus the server code and message. Success is
                // tracked with result 1 only.
                OperationsTrackDataApi.apiEvent("security_lock", "send_code_result", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(code), "message", message));
                if (callback != null) {
                    callback.onFailed(code, message);
                }
            }
        });
    }

    private void showDialog(Activity activity, LoadProgressDialog dialog) {
        try {
            // Showing a dialog on a finishing activity is skipped. Any exception from show is
            // swallowed, so the request still goes ahead.
            if (dialog == null || activity == null || activity.isFinishing()) {
                return;
            }
            dialog.show();
        } catch (Exception e) {

        }
    }

    private void dismissDialog(Activity activity, LoadProgressDialog dialog) {
        try {
            if (dialog == null || activity == null) {
                return;
            }
            // A dialog is not dismissed once its activity is finishing or destroyed. Exceptions
            // are swallowed so the response callback keeps running.
            if (activity.isFinishing()) {
                return;
            }
            if(activity.isDestroyed()){
                return;
            }
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

}

/*
 * A short-lived activity that runs Apple sign-in as soon as it is created, then sends the result
 * to one of three server calls chosen by intent extras. A tourist upgrade goes to tour.bind.sns, a
 * user-center bind goes to sns.bind.account, and a plain login goes to sns.login. Login failures
 * branch by server status: 800011 offers a revoke-role dialog that leads to restore.account,
 * 200007 runs reCAPTCHA and retries sign-in with the ticket, and any other status shows a toast.
 * Each outcome is reported through TrackDataApi and OperationsTrackDataApi. Each outcome either
 * finishes the activity or passes control on to AgreementTask or another routed screen.
 */
package com.gs.android.appleloginlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : 负责登录相关的工作
 * </pre>
 */
public class AppleLoginActivity extends BaseActivity implements AppleLoginImp.AppleLoginListener,
        BSRevokeRoleDialog.DeleteRoleConfirmListener {

    /**
     * Created in onCreate before the login starts. onActivityResult relies on it being set by
     * then.
     */
    private AppleLoginImp appleLoginImp;

    /**
     * Read from the "is_bind" extra in initData. When true and this is not a tourist upgrade, a
     * successful Apple login binds to the current account instead of signing in.
     */
    private boolean isBind = false;
    /**
     * Read from the "touristUpgrade" extra. When both flags are false, this is a plain login, the
     * only mode that sends apple_login start and failure events.
     */
    private boolean isTouristUpgrade = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appleLoginImp = new AppleLoginImp();
        appleLoginImp.init(this);
        appleLoginImp.signOut();
        // The listener is registered before doAppleLogin so that the success and failure callbacks
        // reach this activity.
        appleLoginImp.setAppleLoginListener(this);
        appleLoginImp.doAppleLogin();
        initData();

    }

    private void initData() {
        // With no intent, both flags stay false and the activity acts as a plain login.
        if (this.getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
            isTouristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
        }
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("apple_login", "start");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is passed to the login helper with no check on the request code
        // here.
        appleLoginImp.handleLoginResult(requestCode, resultCode, data, true);
    }

    @Override
    public void appleLoginSucceed(String authorization, String idToken) {

        // The extra is read again from the intent instead of the field. The tourist-upgrade check
        // comes first, so when both extras are true only doBind runs.
        boolean touristUpgrade = this.getIntent().getBooleanExtra("touristUpgrade", false);
        if (touristUpgrade) {
            doBind(authorization, idToken);
            return;
        }
        if (isBind) {
            doUserCenterBind(authorization, idToken);
        } else {
            doSignIn(authorization, idToken, null);
        }
    }

    /**
     * Sends the Apple auth code to sns.login. The ticket is null on the first attempt and holds
     * the reCAPTCHA ticket on the retry, which calls this same method again with the same auth
     * code and id token.
     */
    private void doSignIn(final String appleAuthCode, final String idToken, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4");
        params.put("apple_auth_code", appleAuthCode);
        params.put("apple_type", "2");
        // The ticket parameter is added only on a retry.
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        // The payment voucher is sent only when the game model holds sign data.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params,
                new SimpleHttpCallback<User>(User.class, this, true) {
                    @Override
                    public void onRequestSuccess(User user) {
                        // A response without a user or uid is treated as a failure: the login
                        // result and the apple_login finish event both get local code 30000 with
                        // "data_error", and the activity closes.
                        if (user == null || TextUtils.isEmpty(user.getUid())) {
                            ToastUtils.showToast(
                                    mContext.getString(ResourceUtil.getStringId(mContext,
                                            "gs_string_unknown_error")));
                            TrackDataApi.loginResult("4", false,
                                    30000,
                                    "data_error");
                            OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(30000),
                                            "message", "data_error"));
                            finish();
                            return;
                        }
                        // The user is saved with login type 5 and source "apple_login". The
                        // activity is not finished here; it is handed to AgreementTask.check,
                        // which takes the flow from there.
                        user.setLoginType(5);
                        user.setLoginFrom("apple_login");
                        UserModel.getInstance().saveUser(user);
                        TrackDataApi.loginResult("4", true,
                                0, "");
                        OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "1"));
                        AgreementTask.check(AppleLoginActivity.this);
                    }

                    @Override
                    public void onRequestFailed(int status, String error,
                            Map<String, Object> params) {
                        // Every failure is recorded in the login log first, whatever branch
                        // follows.
                        CollectionApi.login(false, 5, false, status, error);
                        // Status 800011 needs both uid and access_key in the response params. The
                        // id_token falls back to an empty string when it is missing or not a
                        // String. Confirming the dialog leads to onRevokeRoleConfirm, and
                        // cancelling leads to onRevokeRoleCancel.
                        if (status == 800011
                                && params != null && params.containsKey("uid") && params
                                .containsKey("access_key")) {
                            String uid = (String) params.get("uid");
                            String accessKey = (String) params.get("access_key");
                            String idToken = params.get("id_token") instanceof String
                                    ? (String) params.get("id_token") : "";
                            // No dialog is shown on an activity that is already finishing.
                            if (isFinishing()) {
                                return;
                            }
                            BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(
                                    AppleLoginActivity.this, true, uid, accessKey, idToken);
                            revokeRoleDialog.setConfirmListener(AppleLoginActivity.this);
                            revokeRoleDialog.show();
                        } else if (status == 200007
                                && params != null) {
                            RecaptchaManager.recaptcha(params,
                                    new RecaptchaResultCallBack() {
                                        @Override
                                        public void onSuccess(String recaptchaTicket) {
                                            doSignIn(appleAuthCode, idToken, recaptchaTicket);
                                        }

                                        @Override
                                        public void onFail() {
                                            // A failed or abandoned reCAPTCHA is reported as 11000
                                            // without a message, and the activity closes.
                                            TrackDataApi.loginResult("4", false,
                                                    11000,
                                                    "");
                                            OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                                            "code",
                                                            String.valueOf(11000)));
                                            finish();
                                        }
                                    });

                        } else {
                            // Any other status, including 800011 without uid or access_key,
                            // reports the server code and message, shows the message as a toast,
                            // and closes the activity.
                            TrackDataApi.loginResult("4", false, status,
                                    error);
                            OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2", "code",
                                            String.valueOf(status), "message", error));
                            ToastUtils.showToast(error);
                            finish();
                        }
                    }
                });
    }


    /**
     * 登录中 切换到账号升级，重新评估
     */
    private void doBind(String authorization, String idToken) {
        // Upgrades the current tourist account by sending the cached user's access key, or an
        // empty string when no user is cached, together with the Apple auth code. The idToken
        // argument is not sent.
        User tmpUser = UserModel.getInstance().getUser();
        HashMap<String, String> params = new HashMap<>();
        params.put("channel_type", "4");
        params.put("apple_auth_code", authorization);
        params.put("apple_type", "2");
        params.put("access_key", tmpUser != null ? tmpUser.getAccessKey() : "");

        NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.bind.sns",
                params, new SimpleHttpCallback<User>(User.class, AppleLoginActivity.this) {
                    @Override
                    public void onRequestSuccess(User user) {
                        if (user != null) {
                            // On success, the cached tourist access key for this app id is deleted
                            // so the tourist login is not reused. The returned user becomes the
                            // saved and current login user.
                            TouristUtils touristUtils = new TouristUtils();
                            touristUtils.deleteCachedTouristAccessKey(mContext,
                                    GameModel.getAppId());
                            user.setLoginType(5);
                            user.setLoginFrom("account_upgrade");
                            UserModel.getInstance().saveUser(user);
                            LoginUserManager.getInstance().setLoginUser(user);
                            TrackDataApi.guestUpgradeResult(
                                    "1",
                                    true, 0, "");
                            OperationsTrackDataApi.apiEvent("account_upgrade", "result",
                                    OperationsTrackDataApi.createStringHashMap("method", "1",
                                            "result", "1"));
                            // finishAll runs before the bind-success screen is opened. The
                            // caller's from_user_center, from_pay and from_game flags and its
                            // payInfo bundle are passed to that screen unchanged.
                            finishAll();
                            Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                                    .withBoolean("from_user_center",
                                            getIntent().getBooleanExtra("from_user_center", false))
                                    .withBoolean("from_pay",
                                            getIntent().getBooleanExtra("from_pay", false))
                                    .withBundle("payInfo",
                                            getIntent().getBundleExtra("payInfo"))
                                    .withBoolean("from_game",
                                            getIntent().getBooleanExtra("from_game", false))
                                    .navigation();
                        } else {
                            // A null user on a success response shows a generic error toast and
                            // closes the activity without sending an upgrade event.
                            ToastUtils.showToast(
                                    mContext.getString(ResourceUtil.getStringId(mContext,
                                            "gs_string_unknown_error")));
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int status, String error, Map<String, Object> params) {
                        // Failures are tracked before branching, with method "1" and result "2",
                        // whatever the status.
                        TrackDataApi.guestUpgradeResult("1",
                                false, status, error);
                        OperationsTrackDataApi.apiEvent("account_upgrade", "result",
                                OperationsTrackDataApi.createStringHashMap("method", "1", "result",
                                        "2"));
                        // Status 800027 shows a conflict message dialog, and both of its buttons
                        // just close the activity. The isFinishing check keeps the dialog off an
                        // activity that is already closing.
                        if (status == 800027) {
                            if (mContext != null && ((Activity) mContext).isFinishing()) {
                                return;
                            }
                            BSMessageDialog dialog = new BSMessageDialog(mContext, false);
                            dialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                                @Override
                                public void onMessageConfirm() {
                                    finish();
                                }

                                @Override
                                public void onMessageCancel() {
                                    finish();
                                }
                            });
                            dialog.setMessage(getString(ResourceUtil.getStringId(mContext,
                                    "gs_string_bind_email_role_conflict")));
                            dialog.setBtnOkText(getString(ResourceUtil.getStringId(mContext,
                                    "gs_string_bind_email_role_conflict_ok")));
                            dialog.show();
                        } else {
                            ToastUtils.showToast(error);
                            finish();
                        }
                    }
                });
    }

    /**
     * Binds Apple to the account already logged in, using its access key or an empty string when
     * no user is saved. Success and failure both finish the activity, and success also opens the
     * binding information screen.
     */
    private void doUserCenterBind(String authorization, String idToken) {
        User tmpUser = UserModel.getInstance().getUser();

        String tempAccessKey = "";
        if (tmpUser != null) {
            tempAccessKey = tmpUser.getAccessKey();
        }

        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "4");
        params.put("apple_auth_code", authorization);
        params.put("apple_type", "2");
        params.put("access_key", tempAccessKey);
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params,
                new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User user) {
                        // The returned user is not saved or checked. Any success response counts
                        // as a completed bind.
                        OperationsTrackDataApi.apiEvent("bind_info_page",
                                "toast", OperationsTrackDataApi.createStringHashMap(
                                        "method", "6",
                                        "button", "1",
                                        "result", "1"));
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_apple", true,
                                0, "");
                        ToastUtils.showToast(ResourceUtil.getString(mContext,
                                "gs_string_binding_success"));
                        Router.getInstance().build("/userInforBind/UserInformationBindingActivity")
                                .navigation();
                        finish();
                    }

                    @Override
                    public void onRequestFailed(int status, String error,
                            Map<String, Object> params) {
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_apple", false,
                                status, error);
                        OperationsTrackDataApi.apiEvent("bind_info_page",
                                "toast", OperationsTrackDataApi.createStringHashMap("method", "6",
                                        "button", "1",
                                        "result", "2"));
                        ToastUtils.showToast(error);
                        finish();
                    }
                });
    }

    @Override
    public void appleLoginFailed(int code, String msg) {
        // The apple_login failure event is sent only for plain logins, while the toast and finish
        // happen in every mode.
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("apple_login", "finish",
                    OperationsTrackDataApi.createStringHashMap("result", "2",
                            "code", String.valueOf(code), "message",
                            msg));
        }

        ToastUtils.showToast(msg);
        finish();
    }

    @Override
    public void onRevokeRoleConfirm(String uid, final String accessKey, final String idToken) {
        // Restores the account the server flagged with 800011, using the uid and access key that
        // came with that response.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account",
                ParamsBuilder.builder().newParam("access_key", accessKey).newParam("uid", uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class, this) {
                    @Override
                    public void onRequestSuccess(User user) {
                        // The saved user is given the access key and id token from the dialog, not
                        // values from this response. After that, AgreementTask.check continues the
                        // flow as it does after a normal sign-in.
                        if (user != null && !TextUtils.isEmpty(user.getUid())) {
                            TrackDataApi.loginResult("4", true,
                                    0, "");
                            OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "1"));
                            user.setLoginType(5);
                            user.setLoginFrom("apple_login");
                            user.setAccessKey(accessKey);
                            user.setIdToken(idToken);
                            UserModel.getInstance().saveUser(user);
                            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext,
                                    "gs_string_revoke_account_success")));
                            AgreementTask.check(AppleLoginActivity.this);
                        } else {
                            ToastUtils.showToast(
                                    mContext.getString(ResourceUtil.getStringId(mContext,
                                            "gs_string_unknown_error")));
                            // A restore response without a uid is reported as 30000. The login
                            // result gets "restore_user_data_error", and the operations event gets
                            // "data_error".
                            TrackDataApi.loginResult("4", false,
                                    30000,
                                    "restore_user_data_error");
                            OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "2",
                                            "code", String.valueOf(30000),
                                            "message",
                                            "data_error"));
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int status, String error,
                            Map<String, Object> params) {
                        // The login result always uses local code 11001, while the operations
                        // event carries the server's status and message.
                        TrackDataApi.loginResult("4", false, 11001,
                                "");
                        OperationsTrackDataApi.apiEvent("apple_login", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "2",
                                        "code", String.valueOf(status), "message",
                                        error));
                        ToastUtils.showToast(error);
                        finish();
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Cancelling is recorded as 11002 in the login result and as -1 with "revoke_role_cancel"
        // in the operations event, then the activity closes without restoring.
        TrackDataApi.loginResult("4", false, 11002,
                "");
        OperationsTrackDataApi.apiEvent("apple_login", "finish",
                OperationsTrackDataApi.createStringHashMap("result", "2",
                        "code", String.valueOf(-1), "message",
                        "revoke_role_cancel"));
        finish();
    }
}

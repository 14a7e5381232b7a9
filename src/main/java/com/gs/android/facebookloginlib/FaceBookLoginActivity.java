/*
 * Runs a Facebook sign-in, account bind or guest-account upgrade as a short-lived activity.
 * onCreate reads three intent flags, registers a result callback with the Facebook LoginManager,
 * then starts a read-permission login. The SDK result comes back through onActivityResult into the
 * CallbackManager, whose callback sends the access token to one of three server requests, chosen
 * by isBind, then isTouristUpgrade, else sign-in. Each outcome is tracked, reported through
 * notifyChannelApiResult when fromChannelApi was set, and usually ends with finish(). A sign-in
 * rejected with 800011 opens a revoke-role dialog, and this activity, as that dialog's listener,
 * restores the account.
 */
package com.gs.android.facebookloginlib;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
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
import com.gs.android.base.service.FaceBookLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSMessageDialog;
import com.gs.android.base.widget.BSRevokeRoleDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FaceBookLoginActivity extends BaseActivity implements BSRevokeRoleDialog.DeleteRoleConfirmListener {
    private static final String TAG = "FaceBookLoginActivity";
    /**
     * Created in faceBookLoginInit before the login starts; onActivityResult needs it non-null to
     * deliver the Facebook result, and otherwise shows auth failed and finishes.
     */
    private CallbackManager callbackManager;
    /**
     * Mode flags read once from the intent in initData. When both are set, isBind wins over
     * isTouristUpgrade, and with neither set the flow is a plain sign-in.
     */
    private boolean isBind = false;
    private boolean isTouristUpgrade = false;
    /**
     * When true, every outcome is passed to GSCallbackHelper through notifyChannelApiResult, and
     * the bind and upgrade success toasts and screens are skipped.
     */
    private boolean isFromChannelApi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the flags must be read before the callback is registered, and the
        // callback must be registered before logInWithReadPermissions so the result has a
        // receiver.
        initData();
        faceBookLoginInit();
        doFaceBookLogin();
    }

    /**
     * A null intent leaves all three flags false, which selects the plain sign-in flow.
     */
    private void initData() {
        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
            isTouristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
            isFromChannelApi = getIntent().getBooleanExtra("fromChannelApi", false);
        }
        // Only the sign-in flow records a start event; bind and upgrade track only their results.
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("facebook_login", "start");
        }
    }

    public void faceBookLoginInit() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Every callback here returns early while the activity is finishing or destroyed,
                // so no toast, tracking or finish runs on a dead activity.
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A success without a token is treated as an auth failure with code 13001 and
                // tracked under whichever flow is active.
                if (loginResult == null || loginResult.getAccessToken() == null) {
                    if (isBind) {
                        UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13001, "auth_failed");
                    } else if (isTouristUpgrade) {
                        OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "6", "result", "2", "code", String.valueOf(13001), "message", "auth_failed")); //绑定sns失败
                    } else {
                        TrackDataApi.loginResult("9", false, 13001, "auth_failed");
                        OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(13001), "message", "auth_failed"));
                    }
                    LogUtils.e(TAG, "FB login onError, loginResult is null");
                    showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_auth_failed"));
                    notifyChannelApiResult(false, 13001, "auth_failed", null);
                    finish();
                    return;
                }
                // The token is routed by the same priority as the flags: bind first, then upgrade,
                // else sign-in with no recaptcha ticket.
                if (isBind) {
                    doBind(loginResult.getAccessToken().getToken());
                } else if (isTouristUpgrade) {//游客升级facebook
                    doTouristUpdateBind(loginResult.getAccessToken().getToken());
                } else {
                    doSignIn(loginResult.getAccessToken().getToken(), null);
                }
            }

            @Override
            public void onCancel() {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // Cancellation uses code 13000 instead of 13001, both in tracking and in the
                // channel callback.
                LogUtils.e(TAG, "FB login onCancel");
                if (isBind) {
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13000, "auth_cancel");
                } else if (isTouristUpgrade) {
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "6", "result", "2", "code", String.valueOf(13000), "message", "auth_cancel")); //绑定sns失败
                } else {
                    TrackDataApi.loginResult("9", false, 13000, "auth_cancel");
                    OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(13000), "message", "auth_cancel"));
                }
                showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_cancel_auth"));
                notifyChannelApiResult(false, 13000, "auth_cancel", null);
                finish();
            }

            @Override
            public void onError(FacebookException error) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                // A null error only finishes, with no tracking, toast or channel report.
                if (error == null) {
                    FaceBookLoginActivity.this.finish();
                    return;
                }
                try {
                    // On an authorization exception with a cached token, the Facebook session is
                    // logged out through FaceBookLoginService; any exception there is caught so
                    // the tracking and report below still run.
                    if (error instanceof FacebookAuthorizationException) {
                        if (AccessToken.getCurrentAccessToken() != null) {
                            FaceBookLoginService.INSTANCE.facebookLoginOut();
                            LogUtils.e(TAG, "FB login onError, message: FacebookAuthorizationException");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                LogUtils.e(TAG, "FB login onError, message: " + error.getMessage());
                // A null message becomes an empty string everywhere it is passed on.
                if (isBind) {
                    UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, 13001, error.getMessage() != null ? error.getMessage() : "");
                } else if (isTouristUpgrade) {
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "6", "result", "2", "code", String.valueOf(13001), "message", error.getMessage() != null ? error.getMessage() : "")); //绑定sns失败
                } else {
                    TrackDataApi.loginResult("9", false, 13001, error.getMessage() != null ? error.getMessage() : "");
                    OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(13001), "message", error.getMessage() != null ? error.getMessage() : ""));
                }
                showToast(ResourceUtil.getString(FaceBookLoginActivity.this, "gs_string_auth_failed"));
                notifyChannelApiResult(false, 13001, error.getMessage() != null ? error.getMessage() : "", null);
                finish();
            }
        });
    }

    //游客升级fb绑定
    private void doTouristUpdateBind(String token) {
        // Sends the Facebook token and the current user's access_key to tour.bind.sns, using the
        // same channel_type 2 as every request in this activity; a missing user or key becomes an
        // empty access_key.
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "2");
        params.put("third_access_token", token);
        params.put("access_key", (user != null && user.getAccessKey() != null) ? user.getAccessKey() : "");
        // The loading dialog is hidden in each callback, but only after the isFinishing check
        // passes.
        showLoadingDialog();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.bind.sns", params, new SimpleHttpCallback<User>(User.class) {
            @Override
            public void onRequestSuccess(User data) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                if (data != null) {
                    //游客升级成功, 删除游客的accessKey
                    new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                    // The returned user is marked with login type 2 and source account_upgrade and
                    // stored as both saved and current user before the game or the success screen
                    // sees it.
                    data.setLoginType(2);
                    data.setLoginFrom("account_upgrade");
                    UserModel.getInstance().saveUser(data);
                    LoginUserManager.getInstance().setLoginUser(data);
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "6", "result", "1")); //绑定sns成功
                    finishAll();
                    if (isFromChannelApi) {
                        // Channel API callers get no success screen: the game hears of the upgrade
                        // here, as GoogleLoginActivity tells it, then the bind succeeds.
                        GSCallbackHelper.onUserUpgrade(data);
                        notifyChannelApiResult(true, 0, "", data);
                    } else {
                        Intent intent = FaceBookLoginActivity.this.getIntent();
                        // The bind success screen gets the from_user_center, from_pay, payInfo and
                        // from_game extras this activity was started with; a null intent yields
                        // false and null.
                        Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                                .withBoolean("from_user_center", intent != null && intent.getBooleanExtra("from_user_center", false))
                                .withBoolean("from_pay", intent != null && intent.getBooleanExtra("from_pay", false))
                                .withBundle("payInfo", intent != null ? intent.getBundleExtra("payInfo") : null)
                                .withBoolean("from_game", intent != null && intent.getBooleanExtra("from_game", false))
                                .navigation();
                    }
                } else {
                    // A null response body is tracked and reported as data_error with code 30000.
                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "6", "result", "2", "code", String.valueOf(30000), "message", "data_error")); //绑定sns失败
                    notifyChannelApiResult(false, 30000, "data_error", null);
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> errorExtendsData) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "6", "result", "2", "code", String.valueOf(errorCode), "message", errorMessage != null ? errorMessage : "")); //绑定sns失败
                // The channel caller is told of the failure before any dialog or toast is shown.
                notifyChannelApiResult(false, errorCode, errorMessage, null);
                // Code 800027 shows a message dialog whose confirm and cancel both finish the
                // activity; if building or showing it throws, the activity finishes at once.
                if (errorCode == 800027) {
                    try {
                        BSMessageDialog messageDialog = new BSMessageDialog(mContext, false);
                        messageDialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                            @Override
                            public void onMessageConfirm() {
                                finish();
                            }

                            @Override
                            public void onMessageCancel() {
                                finish();
                            }
                        });
                        messageDialog.setMessage(FaceBookLoginActivity.this.getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict")));
                        messageDialog.setBtnOkText(FaceBookLoginActivity.this.getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict_ok")));
                        messageDialog.show();
                    } catch (Exception e) {
                        FaceBookLoginActivity.this.finish();
                        e.printStackTrace();
                    }
                    return;
                }
                ToastUtils.showToast(errorMessage);
                finish();
            }
        });
    }

    private void showToast(String message) {
        ToastUtils.showToast(message);
    }

    private void doFaceBookLogin() {
        // Only public_profile is requested; the result arrives later through onActivityResult.
        List<String> permissions = Arrays.asList("public_profile");
        LoginManager.getInstance().logInWithReadPermissions(this, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding the registered FacebookCallback would never be called.
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        } else {
            showToast(ResourceUtil.getString(this, "gs_string_auth_failed"));
            finish();
        }
    }

    private void doBind(String token) {
        User user = UserModel.getInstance().getUser();
        // A missing user or key still sends the request, with an empty access_key.
        String accessKey = user == null || user.getAccessKey() == null ? "" : user.getAccessKey();
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "2");
        params.put("third_access_token", token);
        params.put("access_key", accessKey);
        showLoadingDialog();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params, new SimpleHttpCallback<User>(User.class) {
            @Override
            public void onRequestSuccess(User data) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method", "3", "button", "1", "result", "1")); //绑定sns成功
                UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", true, 0, "");
                // The channel caller gets the server's user; notifyChannelApiResult substitutes
                // the stored user if that is null.
                notifyChannelApiResult(true, 0, "", data);
                // The channel API's caller has its answer: no toast and no bind information screen.
                if (!isFromChannelApi) {
                    ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                    Router.getInstance().build("/userInforBind/UserInformationBindingActivity")
                            .navigation();
                }
                // finish runs in both modes; only the toast and the move to the bind information
                // screen depend on fromChannelApi.
                finish();
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> errorExtendsData) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                UserInformationService.INSTANCE.trackResultBindInfor("bind_facebook", false, errorCode, errorMessage);
                notifyChannelApiResult(false, errorCode, errorMessage, null);
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method", "3", "button", "1", "result", "2")); //绑定sns失败
                ToastUtils.showToast(errorMessage);
                finish();
            }
        });
    }

    /**
     * ticket is null on the first call and holds the recaptcha result on a retry; it and
     * third_payment_voucher are sent only when non-empty.
     */
    private void doSignIn(final String token, String ticket) {
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "2");
        params.put("third_access_token", token);
        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }
        showLoadingDialog();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params, new SimpleHttpCallback<User>(User.class, null, true) {
            @Override
            public void onRequestSuccess(User data) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                // Success needs a non-empty uid; the saved user then goes through
                // AgreementTask.check, and this branch does not finish the activity itself.
                if (data != null && !TextUtils.isEmpty(data.getUid())) {
                    data.setLoginType(2);
                    data.setLoginFrom("facebook_login");
                    UserModel.getInstance().saveUser(data);
                    TrackDataApi.loginResult("9", true, 0, "");
                    OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                    AgreementTask.check(FaceBookLoginActivity.this, false, true);
                } else {//server error
                    // The user sees the localized unknown-error text, while tracking and the
                    // channel caller get data_error.
                    String message = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error"));
                    TrackDataApi.loginResult("9", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    ToastUtils.showToast(message);
                    notifyChannelApiResult(false, -1, "data_error", null);
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> errorExtendsData) {
                if (isFinishing() || isDestroyed()) {
                    return;
                }
                hideLoadingDialog();
                // Every failure is recorded with CollectionApi before branching on the error code.
                CollectionApi.login(false, 2, false, errorCode, errorMessage);
                if (errorCode == 800011) {
                    // This branch needs both uid and access_key in the extra data; without them it
                    // falls through to the generic failure below. id_token is optional and stays
                    // empty unless it is a String.
                    if (errorExtendsData != null && errorExtendsData.containsKey("uid") && errorExtendsData.containsKey("access_key")) {
                        String uid = (String) errorExtendsData.get("uid");
                        String accessKey = (String) errorExtendsData.get("access_key");
                        String idToken = "";
                        if (errorExtendsData.get("id_token") instanceof String) {
                            idToken = (String) errorExtendsData.get("id_token");
                        }
                        if (!isFinishing()) {
                            BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(FaceBookLoginActivity.this, true, uid, accessKey, idToken);
                            revokeRoleDialog.setConfirmListener(FaceBookLoginActivity.this);
                            revokeRoleDialog.show();
                        }
                        return;
                    }
                } else if (errorCode == 200007 && errorExtendsData != null) {//recaptcha
                    // For 200007 a recaptcha challenge runs; its success calls doSignIn again with
                    // the same token plus the returned ticket, so this callback can run again for
                    // the retried request.
                    RecaptchaManager.recaptcha(errorExtendsData, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String data) {
                            doSignIn(token, data);
                        }

                        @Override
                        public void onFail() {
                            TrackDataApi.loginResult("9", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            // The channel caller gets the original error code while tracking uses
                            // 11000.
                            notifyChannelApiResult(false, errorCode, "", null);
                            finish();
                        }
                    });
                    return;
                }
                // Generic failure path: tracked, shown as a toast, reported to the channel caller
                // and finished.
                TrackDataApi.loginResult("9", false, errorCode, errorMessage);
                OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", errorMessage));
                ToastUtils.showToast(errorMessage);
                notifyChannelApiResult(false, errorCode, errorMessage, null);
                finish();
            }
        });
    }

    /**
     * The channel bind and login API (fromChannelApi, AccountStatusHelper) hears of the outcome,
     * as GoogleLoginActivity reports it: a bind or upgrade through onBindChannelSuccess / Fail, a
     * failed sign-in through onLoginFailed.
     */
    private void notifyChannelApiResult(boolean isSuccess, int code, String msg, User user) {
        // Does nothing unless fromChannelApi was set. Failures go to the bind callback in bind and
        // upgrade modes and to the login callback otherwise; for example, a cancelled plain
        // sign-in calls onLoginFailed(13000, "auth_cancel").
        if (!isFromChannelApi) {
            return;
        }
        if (isSuccess) {
            // Falls back to the stored user when the caller passes none.
            GSCallbackHelper.onBindChannelSuccess(user != null ? user : UserModel.getInstance().getUser());
        } else if (isBind || isTouristUpgrade) {
            GSCallbackHelper.onBindChannelFail(code, msg);
        } else {
            GSCallbackHelper.onLoginFailed(code, msg);
        }
    }

    /**
     * Called by BSRevokeRoleDialog with the uid, access_key and id_token taken from the 800011
     * error, and posts the first two to restore.account.
     */
    @Override
    public void onRevokeRoleConfirm(String uid, String accessKey, String idToken) {
        showLoadingDialog();
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder()
                .newParam("access_key", accessKey).newParam("uid", uid).build(),
                new SimpleHttpCallback<User>(User.class) {
                    @Override
                    public void onRequestSuccess(User data) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        hideLoadingDialog();
                        if (data != null && !TextUtils.isEmpty(data.getUid())) {
                            TrackDataApi.loginResult("9", true, 0, "");
                            OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));
                            data.setLoginType(2);
                            data.setLoginFrom("facebook_login");
                            // The access_key and id_token from the error data are written onto the
                            // restored user before it is saved.
                            data.setAccessKey(accessKey);
                            data.setIdToken(idToken);
                            UserModel.getInstance().saveUser(data);
                            ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success")));
                            AgreementTask.check(FaceBookLoginActivity.this);
                        } else {
                            //server error
                            String message = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error"));
                            TrackDataApi.loginResult("9", false, 30000, "restore_user_data_error");
                            OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                            ToastUtils.showToast(message);
                            notifyChannelApiResult(false, -1, "restore_user_data_error", null);
                            finish();
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String errorMessage, Map<String, Object> errorExtendsData) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        hideLoadingDialog();
                        // loginResult records code 11001, while the event and the channel caller
                        // get the server's code and message.
                        TrackDataApi.loginResult("9", false, 11001, "");
                        OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", errorMessage));
                        ToastUtils.showToast(errorMessage);
                        notifyChannelApiResult(false, errorCode, errorMessage, null);
                        finish();
                    }
                });
    }

    /**
     * Declining the restore ends the sign-in as a failure: code 11002 in loginResult, and -1 with
     * revoke_role_cancel for the event and the channel caller.
     */
    @Override
    public void onRevokeRoleCancel() {
        TrackDataApi.loginResult("9", false, 11002, "");
        OperationsTrackDataApi.apiEvent("facebook_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        notifyChannelApiResult(false, -1, "revoke_role_cancel", null);
        finish();
    }
}

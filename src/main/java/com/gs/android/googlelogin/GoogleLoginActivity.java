/*
 * Runs a Google sign-in and then sends the returned auth code and Google id to one of three server
 * calls: direct login (sns.login), tourist account upgrade (tour.bind.sns), or binding to the
 * signed-in account from the user center (sns.bind.account). onCreate reads the intent flags,
 * builds GoogleLoginImp and starts the sign-in. onActivityResult hands the platform result back to
 * GoogleLoginImp, which answers through googleLoginSucceed or googleLoginFailed. The flags isBind,
 * isTouristUpgrade and isFromChannelApi pick the branch and decide whether outcomes reach
 * GSCallbackHelper through notifyChannelApiResult. Some login failures lead to a recaptcha retry
 * or a revoke-role dialog, whose confirm and cancel callbacks come back to this activity.
 */
package com.gs.android.googlelogin;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AgreementTask;
import com.gs.android.base.bussnessUtils.TouristUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.SimpleDataModel;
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

public class GoogleLoginActivity extends BaseActivity implements View.OnClickListener,
        GoogleLoginImp.GoogleLoginListener, BSRevokeRoleDialog.DeleteRoleConfirmListener
{
    private GoogleLoginImp googleLoginImp;
    /**
     * True when the activity is started with the "is_bind" extra; it selects the user-center
     * binding call and marks failures as bind failures in notifyChannelApiResult.
     */
    private boolean        isBind;
    /**
     * 游客升级
     */
    private boolean        isTouristUpgrade = false;
    /**
     * When false, notifyChannelApiResult does nothing, so GSCallbackHelper hears about results
     * only for flows started with "fromChannelApi".
     */
    private boolean        isFromChannelApi = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reset before initData so that a null intent leaves the activity in plain-login mode.
        this.isBind = false;

        // The flags must be read before login starts, because googleLoginSucceed and
        // googleLoginFailed branch on them.
        initData();

        googleLoginImp = new GoogleLoginImp();
        googleLoginImp.init(this);
        googleLoginImp.signOut();
        // The listener is registered before doGoogleLogin so that the result GoogleLoginImp
        // reports after handleLoginResult has a receiver.
        googleLoginImp.setGoogleLoginListener(this);
        googleLoginImp.doGoogleLogin();
    }

    private void initData() {

        if (getIntent() != null) {
            isBind = getIntent().getBooleanExtra("is_bind", false);
            isTouristUpgrade = getIntent().getBooleanExtra("touristUpgrade", false);
            isFromChannelApi = getIntent().getBooleanExtra("fromChannelApi", false);
        }

        // The "start" event is sent only for plain login; the upgrade and bind flows record their
        // own events (account_upgrade, bind_info_page) and send no start event.
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("google_login", "start");
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded without checking requestCode; GoogleLoginImp decides
        // whether it belongs to the Google sign-in.
        googleLoginImp.handleLoginResult(requestCode, resultCode, data, true);
    }

    @Override
    public void googleLoginSucceed(final String googleAuthCode, final String googleId) {
        // Checks run in order: tourist upgrade first, then user-center bind, then plain login. For
        // example, if both "touristUpgrade" and "is_bind" are true, only doBind runs.
        if (getIntent().getBooleanExtra("touristUpgrade", false)) {
            doBind(googleAuthCode, googleId);
            return;
        }
        if (isBind) {
            doUserCenterBind(googleAuthCode, googleId);
            return;
        }

        doSignIn(googleAuthCode, googleId, null);
    }

    /**
     * 存在直接登录接口，存在角色封禁弹窗，存在人机验证错误码处理
     */
    private void doSignIn(final String googleAuthCode, final String googleId, String ticket) {
        // The ticket is null on the first attempt and holds the recaptcha token on a retry started
        // from the 200007 branch below.
        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "1");
        params.put("google_code", googleAuthCode);
        params.put("third_access_token", googleId);

        if (!TextUtils.isEmpty(ticket)) {
            params.put("ticket", ticket);
        }
        // The payment voucher is sent only when GameModel holds non-empty sign data.
        if (!TextUtils.isEmpty(GameModel.getSignData())) {
            params.put("third_payment_voucher", GameModel.getSignData());
        }

        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.login", params, new SimpleHttpCallback<User>(User.class, this, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A response counts as a login only if it has a non-empty uid. This branch neither
                // finishes the activity nor notifies the channel API; the next step is left to
                // AgreementTask.check.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    user.setLoginType(1);
                    user.setLoginFrom("google_login");

                    UserModel.getInstance().saveUser(user);
                    TrackDataApi.loginResult("7", true, 0, "");
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));

                    AgreementTask.check(GoogleLoginActivity.this);

                } else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("7", false, 30000, "data_error");
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    // Type 2 makes notifyChannelApiResult report a login failure. The code -1
                    // differs from the 30000 sent to tracking.
                    notifyChannelApiResult(2, false, -1, "data_error", null);
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int statusCode, String errorMsg, Map<String, Object> extra) {
                //Collection 数据采集
                CollectionApi.login(false, 1, false, statusCode, errorMsg);

                // Code 800011 opens the revoke-role dialog only when the extras carry both uid and
                // access_key; id_token falls back to "" when it is missing or not a String.
                // Without those keys the response falls through to the generic failure branch. If
                // the activity is already finishing, nothing is shown, reported or finished.
                if (statusCode == 800011 && extra != null && extra.containsKey("uid") && extra.containsKey("access_key")) {
                    String uid = (String) extra.get("uid");
                    String access_key = (String) extra.get("access_key");
                    String idToken = extra.get("id_token") instanceof String ? (String) extra.get("id_token") : "";
                    if(!isFinishing()){
                        BSRevokeRoleDialog revokeRoleDialog = new BSRevokeRoleDialog(GoogleLoginActivity.this, true, uid, access_key, idToken);
                        revokeRoleDialog.setConfirmListener(GoogleLoginActivity.this);
                        revokeRoleDialog.show();
                    }
                }else if(statusCode == 200007 && extra != null){
                    // Code 200007 starts a recaptcha. On success, doSignIn is called again with
                    // the token as the ticket, so this can repeat as long as the server keeps
                    // asking. Any other 200007 outcome ends in onFail.
                    RecaptchaManager.recaptcha(extra, new RecaptchaResultCallBack() {
                        @Override
                        public void onSuccess(String googleRecaptchaToken) {
                            doSignIn(googleAuthCode, googleId, googleRecaptchaToken);
                        }

                        @Override
                        public void onFail() {
                            // Tracking records the fixed code 11000, while the channel callback
                            // gets the server's original statusCode.
                            TrackDataApi.loginResult("7", false, 11000, "");
                            OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(11000)));
                            notifyChannelApiResult(2, false, statusCode, "", null);
                            finish();
                        }
                    });
                } else {
                    TrackDataApi.loginResult("7", false, statusCode, errorMsg);
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(statusCode), "message", errorMsg));
                    ToastUtils.showToast(errorMsg);
                    notifyChannelApiResult(2, false, statusCode, errorMsg, null);
                    finish();
                }
            }
        });
    }

    /**
     * 游客升级google接口
     */
    private void doBind(final String googleAuthCode, final String googleId) {
        // With no saved user the access key is sent as an empty string, and the server's reply
        // decides the outcome.
        User user = UserModel.getInstance().getUser();
        String accessKey = user != null ? user.getAccessKey() : "";

        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "1");
        params.put("google_code", googleAuthCode);
        params.put("third_access_token", googleId);
        params.put("access_key", accessKey);

        NetworkUtil.execute(Host.loginHost, "/gapi/client/tour.bind.sns", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                if (user != null) {
                    // On a successful upgrade, the cached tourist key for this app is removed and
                    // the returned user is stored in both UserModel and LoginUserManager before
                    // any callback or navigation.
                    new TouristUtils().deleteCachedTouristAccessKey(mContext, GameModel.getAppId());
                    user.setLoginType(1);
                    user.setLoginFrom("account_upgrade");
                    UserModel.getInstance().saveUser(user);
                    LoginUserManager.getInstance().setLoginUser(user);

                    OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "1"));
                    TrackDataApi.guestUpgradeResult("2", true, 0, "");

                    // finishAll runs before the channel callback or the navigation to the success
                    // page.
                    finishAll();

                    if (isFromChannelApi) {
                        // If saving the last login type fails, the exception is only printed, so
                        // onUserUpgrade and the channel result are still delivered.
                        try {
                            SimpleDataModel simpleDataModel = new SimpleDataModel(GameModel.getApplicationContext());
                            simpleDataModel.saveLastLoginType(String.valueOf(1));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Channel-API upgrades get both onUserUpgrade and, through
                        // notifyChannelApiResult with type 1, onBindChannelSuccess with the same
                        // user.
                        GSCallbackHelper.onUserUpgrade(user);
                        notifyChannelApiResult(1, true, 0, "", user);
                    } else {
                        // The entry flags and payInfo bundle from this activity's intent are
                        // passed on so the success page knows where the upgrade started.
                        Router.getInstance().build("/userCenter/UserCenterBindSuccessActivity")
                                .withBoolean("from_user_center", getIntent().getBooleanExtra("from_user_center", false))
                                .withBoolean("from_pay", getIntent().getBooleanExtra("from_pay", false))
                                .withBundle("payInfo", getIntent().getBundleExtra("payInfo"))
                                .withBoolean("from_game", getIntent().getBooleanExtra("from_game", false))
                                .navigation();
                    }
                } else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    // Type 1 routes this failure to onBindChannelFail rather than onLoginFailed.
                    notifyChannelApiResult(1, false, -1, "data_error", null);
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int statusCode, String errorMsg, Map<String, Object> extra) {
                TrackDataApi.guestUpgradeResult("2", false, statusCode, errorMsg);

                OperationsTrackDataApi.apiEvent("account_upgrade", "result", OperationsTrackDataApi.createStringHashMap("method", "2", "result", "2"));
                // Code 800027 shows a conflict dialog; confirm and cancel both report the same
                // failure and finish. If building or showing the dialog throws, the same result is
                // reported at once.
                if (statusCode == 800027) {
                    try {
                        BSMessageDialog dialog = new BSMessageDialog(mContext, false);
                        dialog.setConfirmListener(new BSMessageDialog.MessageConfirmListener() {
                            @Override
                            public void onMessageConfirm() {
                                notifyChannelApiResult(1, false, statusCode, errorMsg, null);
                                finish();
                            }

                            @Override
                            public void onMessageCancel() {
                                notifyChannelApiResult(1, false,statusCode, errorMsg, null );
                                finish();
                            }
                        });
                        dialog.setMessage(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict")));
                        dialog.setBtnOkText(getString(ResourceUtil.getStringId(mContext, "gs_string_bind_email_role_conflict_ok")));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        notifyChannelApiResult(1, false, statusCode, errorMsg, null );
                        finish();
                    }
                } else {
                    ToastUtils.showToast(errorMsg);
                    notifyChannelApiResult(1, false,statusCode, errorMsg, null );
                    finish();
                }
            }
        });
    }

    /**
     * user center 的 google绑定
     */
    private void doUserCenterBind(final String googleAuthCode, final String googleId) {
        // Same request shape as doBind, but sent to the account-binding endpoint for a user who is
        // already logged in.
        User user = UserModel.getInstance().getUser();
        String accessKey = user != null ? user.getAccessKey() : "";

        Map<String, String> params = new HashMap<>();
        params.put("channel_type", "1");
        params.put("third_access_token", googleId);
        params.put("google_code", googleAuthCode);
        params.put("access_key",accessKey);

        NetworkUtil.execute(Host.loginHost, "/gapi/client/sns.bind.account", params, new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // Any successful response counts as bound, even a null user. In that case
                // notifyChannelApiResult falls back to the user stored in UserModel.
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method", "5", "button", "1", "result", "1"));
                UserInformationService.INSTANCE.trackResultBindInfor("bind_google", true, 0, "");
                if(isFromChannelApi){
                    notifyChannelApiResult(1,true,0,"",user);
                }else {
                    ToastUtils.showToast(ResourceUtil.getString(mContext, "gs_string_binding_success"));
                    Router.getInstance().build("/userInforBind/UserInformationBindingActivity").navigation();
                }
                // The activity finishes on both paths, after the callback or after navigation to
                // the binding page.
                finish();
            }

            @Override
            public void onRequestFailed(int statusCode, String errorMsg, Map<String, Object> extra) {
                UserInformationService.INSTANCE.trackResultBindInfor("bind_google", false, statusCode, errorMsg);
                OperationsTrackDataApi.apiEvent("bind_info_page", "toast", OperationsTrackDataApi.createStringHashMap("method", "5", "button", "1", "result", "2"));
                ToastUtils.showToast(errorMsg);
                notifyChannelApiResult(1,false,statusCode,errorMsg,null);
                finish();
            }
        });
    }

    @Override
    public void googleLoginFailed(int errorCode, String msg) {
        // The failure event is sent only for plain login, matching the start event in initData.
        if (!isTouristUpgrade && !isBind) {
            OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(errorCode), "message", msg));

        }
        ToastUtils.showToast(msg);
        // Plain login maps to type 2 (login failure) and both bind flows to type 1. For example,
        // with isBind true and errorCode 12501, GSCallbackHelper.onBindChannelFail(12501, msg) is
        // called if the flow came from the channel API.
        this.notifyChannelApiResult(!isTouristUpgrade && !isBind ? 2 :1  , false, errorCode, msg, null);
        finish();
    }

    /** 直接登录、游客升级、bind user center fromApi注册回调*/
    private void notifyChannelApiResult(int type, boolean isSuccess, int code, String msg, User user) {
        if (isFromChannelApi) {
            if (!isSuccess) {
                if(type == 2){
                    GSCallbackHelper.onLoginFailed(code, msg);
                }else {
                    GSCallbackHelper.onBindChannelFail(code, msg);
                }
            } else if(type ==1){
                if (user == null) {
                    user = UserModel.getInstance().getUser();
                }
                GSCallbackHelper.onBindChannelSuccess(user);
            }
        }
    }


    @Override
    public void onRevokeRoleConfirm(String uid, final String access_key, final String idToken) {

        // Restores the account with the uid and access_key taken from the 800011 response extras.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account", ParamsBuilder.builder().newParam("access_key", access_key).newParam("uid", uid).build(), new SimpleHttpCallback<User>(User.class, this) {
            @Override
            public void onRequestSuccess(User user) {
                // The restored user gets the access_key and idToken from the 800011 extras,
                // because the restore response is not relied on to carry them. The flow then
                // continues through AgreementTask.check, as a normal login does.
                if (user != null && !TextUtils.isEmpty(user.getUid())) {
                    TrackDataApi.loginResult("7", true, 0, "");

                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "1"));

                    user.setLoginType(1);
                    user.setLoginFrom("google_login");
                    user.setAccessKey(access_key);
                    user.setIdToken(idToken);

                    UserModel.getInstance().saveUser(user);

                    ToastUtils.showToast(getString(ResourceUtil.getStringId(mContext, "gs_string_revoke_account_success")));

                    AgreementTask.check(GoogleLoginActivity.this);
                } else {
                    ToastUtils.showToast(mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_unknown_error")));
                    TrackDataApi.loginResult("7", false, 30000, "restore_user_data_error");
                    OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(30000), "message", "data_error"));
                    notifyChannelApiResult(2, false, -1, "restore_user_data_error",null );
                    finish();
                }
            }

            @Override
            public void onRequestFailed(int statusCode, String errorMsg, Map<String, Object> extra) {
                // Tracking records the fixed code 11001, while the operations event and the
                // channel callback carry the server's statusCode.
                TrackDataApi.loginResult("7", false, 11001, "");
                OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(statusCode), "message", errorMsg));
                ToastUtils.showToast(errorMsg);
                notifyChannelApiResult(2, false, statusCode, errorMsg,null );
                finish();
            }
        });
    }

    @Override
    public void onRevokeRoleCancel() {
        // Cancelling is reported as a login failure: tracking gets 11002 and the channel callback
        // gets -1 with "revoke_role_cancel".
        TrackDataApi.loginResult("7", false, 11002, "");
        OperationsTrackDataApi.apiEvent("google_login", "finish", OperationsTrackDataApi.createStringHashMap("result", "2", "code", String.valueOf(-1), "message", "revoke_role_cancel"));
        notifyChannelApiResult(2, false, -1, "revoke_role_cancel",null );
        finish();
    }
}

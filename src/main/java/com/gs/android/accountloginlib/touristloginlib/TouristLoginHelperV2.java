/*
 * Runs a one-tap guest login against the login host, then takes the saved user through a
 * post-login agreement check and, when required, phone verification before the game is told the
 * login succeeded. touristLoginV2 sends the request, and a valid user flows into
 * checkAgreementAfterLogin. Every outcome of that check ends in continueAfterAgreement, which
 * either calls notifyCpLoginSuccess at once or waits for a phone-verification callback. Failure
 * code 800011 instead opens a restore-account dialog that reports back to this same instance, and
 * a confirmed restore rejoins the agreement path. The steps share only the activity field and
 * callbacks registered by key on GlobalCallbackManager.
 */
package com.gs.android.accountloginlib.touristloginlib;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.base.commonlib.bridge.DistinctIdHelper;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.agreement.AfterAgreementEntity;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.IPushAuthService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.QLoginService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.BolDohmUtils;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.widget.BSRevokeRoleDialog;
import com.calvalio.networkprobe.GscNetworkProbeHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Serves as its own restore-account dialog listener, so the dialog opened for code 800011 calls
 * onRevokeRoleConfirm or onRevokeRoleCancel on this same instance.
 */
public class TouristLoginHelperV2 implements BSRevokeRoleDialog.DeleteRoleConfirmListener {

    private static final String TAG = "TouristLoginHelperV2";

    /**
     * Checked for null or finishing before each request or dialog. It is handed to the restore
     * request and its agreement check, but not to the first quick-login request.
     */
    private final Activity activity;

    public TouristLoginHelperV2(Activity activity) {
        this.activity = activity;
    }

    public void touristLoginV2() {
        // Returning here records no event and opens no login menu, so nothing visible happens to
        // the caller.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        OperationsTrackDataApi.apiEvent("quick_login", "start");

        // With the flag set, no request is sent and the failure fallback runs at once, reported
        // with code 30000 and message skip_quick_login.
        if (FeatureFlagsManager.getInstance().isQuickLoginSkip()) {
            OperationsTrackDataApi.apiEvent("quick_login", "finish",
                    OperationsTrackDataApi.createStringHashMap(
                            "result", "2",
                            "code", String.valueOf(30000),
                            "message", "skip_quick_login"));
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
            return;
        }

        // ts and nonceId are both fed into getDistinctId and sent alongside its result, so the
        // factors value belongs to this one pair; a fresh pair is made on every call.
        String ts = String.valueOf(System.currentTimeMillis());
        String nonceId = UUID.randomUUID().toString();
        String factors = DistinctIdHelper.getInstance().getDistinctId(activity, ts, nonceId);
        Map<String, String> map = new HashMap<>();
        // Only factors is URI-encoded before it goes into the request map; ts and nonceId are sent
        // as they are.
        map.put("factors", Uri.encode(factors));
        map.put("ts", ts);
        map.put("nonceId", nonceId);

        ScreenMonitorManager.quickLoginTrigger();
        // The callback gets a null activity here, unlike the restore request, which passes the
        // host activity.
        NetworkUtil.execute(Host.loginHost, "/gapi/client/passport/quick.login", map, new SimpleHttpCallback<User>(User.class, null, true) {
            @Override
            public void onRequestSuccess(User user) {
                // A success reply with no uid is treated as a failure, reported with the fixed
                // code 30000 and data_error, and sent to the login menu.
                if (user == null || TextUtils.isEmpty(user.getUid())) {
                    LogUtils.e(TAG, "touristLoginV2 failed, user is null or uid is empty");
                    OperationsTrackDataApi.apiEvent("quick_login", "finish",
                            OperationsTrackDataApi.createStringHashMap(
                                    "result", "2",
                                    "code", String.valueOf(30000),
                                    "message", "data_error"));
                    LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                    return;
                }

                LogUtils.d(TAG, "touristLoginV2 success");
                // The login type comes from isTourist: a tourist gets 3 and any other user 7. The
                // user is saved before the agreement check, so later steps work on the stored
                // user.
                user.setLoginType(user.isTourist() ? 3 : 7);
                user.setLoginFrom("quick_login");
                UserModel.getInstance().saveUser(user);
                OperationsTrackDataApi.apiEvent("quick_login", "finish",
                        OperationsTrackDataApi.createStringHashMap(
                                "result", "1",
                                "x", BolDohmUtils.getX(),
                                "lang", GameModel.getLang(),
                                "is_new_user", String.valueOf(user.getIsNewUser())));
                // A null activity is passed on, so the agreement request here runs without a host
                // activity.
                checkAgreementAfterLogin(null, user);
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                // The failure is reported to CollectionApi before any branch, so the
                // restore-dialog case is counted as well.
                CollectionApi.login(false, 3, false, code, message);
                LogUtils.e(TAG, "touristLoginV2 failed, code: " + code + ", message: " + message);

                // 800011 时弹出 BSRevokeRoleDialog，由用户确认是否恢复账号
                if (code == 800011 && data != null && data.containsKey("uid") && data.containsKey("access_key")) {
                    String uid = (String) data.get("uid");
                    String accessKey = (String) data.get("access_key");
                    String idToken = data.get("id_token") instanceof String ? (String) data.get("id_token") : "";
                    Activity hostActivity = TouristLoginHelperV2.this.activity;
                    // If the host has gone, the method returns with no finish event and no login
                    // menu.
                    if (hostActivity != null && !hostActivity.isFinishing()) {
                        BSRevokeRoleDialog dialog = new BSRevokeRoleDialog(hostActivity, true, uid, accessKey, idToken,
                                ResourceUtil.getStyleId(hostActivity, "gs_style_base_customDialog"));
                        dialog.setConfirmListener(TouristLoginHelperV2.this);
                        dialog.show();
                    }
                    // Returning here leaves the finish event and the login-menu fallback to
                    // onRevokeRoleConfirm or onRevokeRoleCancel.
                    return;
                }

                // 只有当错误码为-909、900200、-900、-500时才显示toast
                if (code == -909 || code == 900200 || code == -900 || code == -500) {
                    ToastUtils.showToast(message);
                }
                OperationsTrackDataApi.apiEvent("quick_login", "finish",
                        OperationsTrackDataApi.createStringHashMap(
                                "result", "2",
                                "code", String.valueOf(code),
                                "message", message));
                LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
            }
        });
    }

    /**
     * Restores the account named by the dialog, sending its access_key and uid. On success the
     * returned user is stamped with the dialog's access_key and idToken, not values from the
     * reply, and then enters the same agreement path as a fresh quick login.
     */
    @Override
    public void onRevokeRoleConfirm(String uid, String access_key, String idToken) {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        NetworkUtil.execute(Host.loginHost, "/gapi/client/restore.account",
                ParamsBuilder.builder()
                        .newParam("access_key", access_key)
                        .newParam("uid", uid)
                        .build(),
                new SimpleHttpCallback<User>(User.class, activity) {
                    @Override
                    public void onRequestSuccess(User user) {
                        if (user == null || TextUtils.isEmpty(user.getUid())) {
                            OperationsTrackDataApi.apiEvent("quick_login", "finish",
                                    OperationsTrackDataApi.createStringHashMap(
                                            "result", "2",
                                            "code", String.valueOf(30000),
                                            "message", "data_error"));
                            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                            LogUtils.e(TAG, "onRevokeRoleConfirm failed, user is null or uid is empty");
                            return;
                        }
                        user.setLoginType(user.isTourist() ? 3 : 7);
                        user.setLoginFrom("quick_login");
                        user.setAccessKey(access_key);
                        user.setIdToken(idToken);
                        UserModel.getInstance().saveUser(user);
                        LogUtils.d(TAG, "onRevokeRoleConfirm success");
                        OperationsTrackDataApi.apiEvent("quick_login", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "1"));
                        // Unlike the quick-login path, the host activity is passed here, so this
                        // agreement request is tied to it.
                        checkAgreementAfterLogin(TouristLoginHelperV2.this.activity, user);
                    }

                    @Override
                    public void onRequestFailed(int code, String message, Map<String, Object> data) {
                        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                                "result", "2",
                                "code", String.valueOf(code),
                                "message", message);
                        // Unlike the first request, every restore failure shows its message as a
                        // toast, whatever the code.
                        ToastUtils.showToast(message);
                        OperationsTrackDataApi.apiEvent("quick_login", "finish", params);
                        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
                        LogUtils.e(TAG, "onRevokeRoleConfirm failed, code: " + code + ", message: " + message);
                    }
                });
    }

    @Override
    public void onRevokeRoleCancel() {
        // A cancel is reported with code -1 and revoke_role_cancel, then takes the same login-menu
        // fallback as a failure.
        OperationsTrackDataApi.apiEvent("quick_login", "finish",
                OperationsTrackDataApi.createStringHashMap(
                        "result", "2",
                        "code", String.valueOf(-1),
                        "message", "revoke_role_cancel"));
        LogUtils.d(TAG, "onRevokeRoleCancel called, jumping to login menu");
        LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
    }

    /**
     * Publishes the user to the announcement service and LoginUserManager, and clears bind red-dot
     * data, before notifying the game. It then starts uid-keyed follow-up work: QLoginService, the
     * announcement fetch, the network-probe config request and push. A null user does nothing.
     */
    public void notifyCpLoginSuccess(User user) {
        if (user == null) {
            return;
        }
        AnnouncementService.INSTANCE.setUserInfo(user);
        LoginUserManager.getInstance().setLoginUser(user);
        UserRedDotInformationManager.getInstance().clearBindInfoMap();

        // The game is told only after the user is stored locally; the calls after it start work
        // keyed on the same uid.
        GSCallbackHelper.onLoginSuccess(user);

        QLoginService.INSTANCE.login(user.getUid());
        AnnouncementService.INSTANCE.getAnnouncementData();
        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), user.getUid(), GameModel.getUdid());
        startPushAfterLogin();

        LogUtils.d(TAG, "notifyCpLoginSuccess called");
    }

    public void checkAgreementAfterLogin(Activity activity, User user) {
        // Fetches post-login agreements with the user's access_key, or "" for a null user, under a
        // timeout taken from feature flags. Showing, skipping and request failure all end in
        // continueAfterAgreement; the showing path gets there only once the agreement-done
        // callback fires.
        TrackDataApi.pageViewEvent("user_agreement", "trigger");
        long contractsTimeout = FeatureFlagsManager.getInstance().getContractsTimeout();
        Map<String, String> map = new HashMap<>();
        String accessKey = "";
        if (user != null) {
            accessKey = user.getAccessKey();
        }
        map.put("access_key", accessKey);
        OperationsTrackDataApi.apiEvent("agreement_after", "sdk_start");
        NetworkUtil.execute(Host.contractsConfigHostV2, "/gapi/client/agreement/post-login/fetch", map, contractsTimeout, new SimpleHttpCallback<AfterAgreementEntity>(AfterAgreementEntity.class, activity) {
            @Override
            public void onRequestSuccess(AfterAgreementEntity result) {
                // All four conditions must hold to show agreements; the else branch checks them in
                // the same order, so the first one that fails becomes the skip reason.
                if (result != null && result.canShowAgreement() && result.getAgreements() != null && !result.getAgreements().isEmpty()) {
                    TrackDataApi.contractConfigResult("user_agreement", "config", true, 0, "");
                    // 注册协议完成回调
                    GlobalCallbackManager.getInstance().registerCallback("callback_agree_after_login_agrmeement", bundle -> {
                        GlobalCallbackManager.getInstance().removeCallback("callback_agree_after_login_agrmeement");
                        OperationsTrackDataApi.apiEvent("agreement_after", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "1"));
                        continueAfterAgreement(user);
                    });
                    
                    // 跳转到协议展示页面
                    Router.getInstance().build("/afterLoginAgreementLib/AfterLoginAgreementActivity")
                            .withParcelableArrayList(AfterAgreementEntity.AGREEMENT_DATA, result.getAgreements())
                            .withString(AfterAgreementEntity.VERSION, result.getAgreementVersion())
                            .withInt(AfterAgreementEntity.AGREEMENT_ACCEPTANCE_MODE, result.getAgreementAcceptanceMode())
                            .navigation();
                } else {
                    // 不展示协议：数据为空、不可展示或 agreements 为空
                    String skipReason;
                    if (result == null) {
                        skipReason = "data_is_null";
                    } else if (!result.canShowAgreement()) {
                        skipReason = "show_status_cant_show";
                    } else if (result.getAgreements() == null) {
                        skipReason = "agreements_is_null";
                    } else {
                        skipReason = "agreements_is_empty";
                    }
                    TrackDataApi.contractConfigResult("user_agreement", "config", true, -9999, skipReason);
                    // For example, a non-null result whose canShowAgreement is false reports "3";
                    // a null result or missing or empty agreements report "2", the same value as a
                    // request failure.
                    String skipStatus = (result != null && !result.canShowAgreement()) ? "3" : "2";
                    OperationsTrackDataApi.apiEvent("agreement_after", "finish",
                            OperationsTrackDataApi.createStringHashMap("result", skipStatus));
                    LogUtils.d(TAG, "checkAgreementAfterLogin: skip agreement, reason=" + skipReason);
                    continueAfterAgreement(user);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> data) {
                LogUtils.d(TAG, "checkAgreementAfterLogin: failed, code=" + code + ", message=" + (message != null ? message : "null"));
                // A failed fetch does not block login: it is tracked as "2" and the flow continues
                // as if no agreement were needed.
                TrackDataApi.contractConfigResult("user_agreement", "config", false, code, message);
                OperationsTrackDataApi.apiEvent("agreement_after", "finish",
                        OperationsTrackDataApi.createStringHashMap("result", "2"));
                continueAfterAgreement(user);
            }
        });
    }

    /**
     * 协议完成后续逻辑：根据 needPhoneVerify 决定跳转手机认证或通知 CP 登录成功
     */
    private void continueAfterAgreement(User user) {
        // A null user stops the flow here with only a log line: no game callback and no login-menu
        // fallback.
        if (user == null) {
            LogUtils.e(TAG, "continueAfterAgreement: user is null");
            return;
        }
        // isNeedRealName alone decides between notifying the game now and going through phone
        // verification first.
        boolean needPhoneVerify = user.isNeedRealName();
        LogUtils.d(TAG, "continueAfterAgreement: needPhoneVerify=" + needPhoneVerify);
        if (!needPhoneVerify) {
            notifyCpLoginSuccess(user);
        } else {
            LogUtils.d(TAG, "continueAfterAgreement: jump to phone verify tip");
            // 注册手机认证成功回调，用于后续通知 CP 登录成功
            GlobalCallbackManager.getInstance().registerCallback("callback_phone_verify_success", bundle -> {
                LogUtils.d(TAG, "continueAfterAgreement: phone verify success callback, notifyCpLoginSuccess");
                GlobalCallbackManager.getInstance().removeCallback("callback_phone_verify_success");
                notifyCpLoginSuccess(user);
            });
            Router.getInstance().build("/PhoneVerify/PhoneVerifyTipActivity").navigation();
        }
    }

    private void startPushAfterLogin() {
        // The push service is looked up by route at run time. Any exception, or a result that is
        // not an IPushAuthService, leaves push unstarted and does not affect the login.
        try {
            Object obj = Router.getInstance().build("/pushauthlib/PushAuthServiceImpl").navigation();
            if (obj instanceof IPushAuthService) {
                ((IPushAuthService) obj).startPushDefault();
            }
        } catch (Exception e) {
            // PushAuthServiceImpl not available, ignore
        }
    }
}

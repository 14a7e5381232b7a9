/*
 * Runs the post-login agreement step, then moves login on to phone verification or the welcome
 * screen. check shows a loading dialog and posts the user's access key to the contracts host, with
 * a timeout taken from the feature flags. If the response allows agreements, it registers a
 * one-shot global callback and routes to the agreement activity, and the flow resumes only when
 * that callback key fires. A null config, a hidden or empty config, or a failed request all skip
 * straight to jumpNextStep. Each of these paths first finishes all activities, and every skip and
 * every fired callback carries the two login flags through to WelcomeActivity.
 */
package com.gs.android.base.agreement;

import com.base.router.launcher.Router;
import com.gs.android.base.BaseActivity;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.ActivityManager;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录后协议入口工具。
 */
public class AgreementTask {

    private static final String TAG = AgreementTask.class.getSimpleName();

    /**
     * Shorthand for a fresh, non-cached login with no post-login bind.
     */
    public static void check(BaseActivity activity) {
        check(activity, false);
    }

    public static void check(BaseActivity activity, boolean isCacheLogin) {
        check(activity, isCacheLogin, false);
    }

    /**
     * Returns immediately; everything after the loading dialog happens in the HTTP callback below.
     * isCacheLogin and isNeedAfterLoginUserBind are never read here, only forwarded to the final
     * welcome navigation.
     */
    public static void check(BaseActivity activity, boolean isCacheLogin,
                             boolean isNeedAfterLoginUserBind) {
        LogUtils.d(TAG, "check: start, isCacheLogin=" + isCacheLogin
                + ", isNeedAfterLoginUserBind=" + isNeedAfterLoginUserBind);
        TrackDataApi.pageViewEvent("user_agreement", "trigger");
        // Showing or hiding a dialog on an activity that is finishing or destroyed is skipped; the
        // same guard appears in both result callbacks.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.showLoadingDialog();
        }
        LogUtils.d(TAG, "check: request agreement config");
        long contractsTimeout = FeatureFlagsManager.getInstance().getContractsTimeout();
        User user = UserModel.getInstance().getUser();
        Map<String, String> params = new HashMap<>();
        // With no logged-in user the request is still sent, with an empty access_key.
        params.put("access_key", user != null ? user.getAccessKey() : "");

        OperationsTrackDataApi.apiEvent("agreement_after", "start");

        NetworkUtil.execute(Host.contractsConfigHostV2, "/gapi/client/agreement/post-login/fetch",
                params, contractsTimeout,
                new SimpleHttpCallback<AfterAgreementEntity>(AfterAgreementEntity.class) {
                    @Override
                    public void onRequestSuccess(AfterAgreementEntity entity) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.hideLoadingDialog();
                        }
                        // The check goes null entity, then show_status, then agreements null, then
                        // empty; each condition alone is enough to skip the agreement screen.
                        if (entity == null || !entity.canShowAgreement()
                                || entity.getAgreements() == null
                                || entity.getAgreements().isEmpty()) {
                            // The message names the first failing check. For example, show_status
                            // 1 with an empty list gives "agreements_is_empty", while show_status
                            // 0 gives "show_status_cant_show" whatever the list holds.
                            String errorMsg = entity == null ? "data_is_null"
                                    : (!entity.canShowAgreement() ? "show_status_cant_show"
                                    : (entity.getAgreements() == null ? "agreements_is_null" : "agreements_is_empty"));
                            TrackDataApi.contractConfigResult("user_agreement",
                                    "config", true, -9999, errorMsg);

                            // Result "3" only when an entity exists and its show_status forbids
                            // display. A null entity or a missing or empty list reports "2", the
                            // same value as a failed request.
                            OperationsTrackDataApi.apiEvent("agreement_after", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result",
                                            entity == null || entity.canShowAgreement() ? "2" : "3"));

                            LogUtils.d(TAG, "onRequestSuccess: skip agreement, reason=" + errorMsg);
                            // Clears the activity stack before routing onward, on this path and on
                            // the other two.
                            ActivityManager.getInstance().finishAllActivity();
                            jumpNextStep(isCacheLogin, isNeedAfterLoginUserBind);
                            return;
                        }
                        TrackDataApi.contractConfigResult("user_agreement", "config",
                                true, 0, "");
                        ActivityManager.getInstance().finishAllActivity();
                        LogUtils.d(TAG, "onRequestSuccess: register callback and navigate to AfterLoginAgreement");
                        // Registered before navigating so the key is already in place when the
                        // agreement screen reports acceptance. The key string, spelling included,
                        // must match the one that screen fires. The callback removes itself before
                        // continuing.
                        GlobalCallbackManager.getInstance().registerCallback(
                                "callback_agree_after_login_agrmeement", bundle -> {
                            LogUtils.d(TAG, "onAgreeCallback: user agreed, continue next login step");
                            GlobalCallbackManager.getInstance().removeCallback(
                                    "callback_agree_after_login_agrmeement");
                            OperationsTrackDataApi.apiEvent("agreement_after", "finish",
                                    OperationsTrackDataApi.createStringHashMap("result", "1"));
                            jumpNextStep(isCacheLogin, isNeedAfterLoginUserBind);
                        });
                        // Items go as a Parcelable list, the reason AgreementItem is Parcelable.
                        // The version and the acceptance mode go under the keys defined in
                        // AfterAgreementEntity.
                        Router.getInstance().build("/afterLoginAgreementLib/AfterLoginAgreementActivity")
                                .withParcelableArrayList(AfterAgreementEntity.AGREEMENT_DATA,
                                        entity.getAgreements())
                                .withString(AfterAgreementEntity.VERSION, entity.getAgreementVersion())
                                .withInt(AfterAgreementEntity.AGREEMENT_ACCEPTANCE_MODE,
                                        entity.getAgreementAcceptanceMode())
                                .navigation();
                    }

                    @Override
                    public void onRequestFailed(int responseCode, String errorMessage,
                                                Map<String, Object> errorMap) {
                        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                            activity.hideLoadingDialog();
                        }
                        LogUtils.d(TAG, "onRequestFailed:code=" + responseCode
                                + ",message=" + (errorMessage != null ? errorMessage : "null"));
                        // A network or server failure does not block login; it is tracked and then
                        // treated like an empty config.
                        TrackDataApi.contractConfigResult("user_agreement", "config",
                                false, responseCode, errorMessage);

                        OperationsTrackDataApi.apiEvent("agreement_after", "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "2"));

                        LogUtils.d(TAG, "onRequestFailed: skip agreement, continue next login step");
                        ActivityManager.getInstance().finishAllActivity();
                        jumpNextStep(isCacheLogin, isNeedAfterLoginUserBind);
                    }
                });
    }

    private static void jumpNextStep(boolean isCacheLogin, boolean isNeedAfterLoginUserBind) {
        // Phone verification comes first only when the current user needs real-name verification;
        // otherwise login goes straight to the welcome screen.
        boolean needPhoneVerify = shouldJumpPhoneVerify();
        LogUtils.d(TAG, "jumpNextStep: needPhoneVerify=" + needPhoneVerify
                + ", isCacheLogin=" + isCacheLogin + ", isNeedAfterLoginUserBind=" + isNeedAfterLoginUserBind);
        if (needPhoneVerify) {
            jumpPhoneVerifyActivity(isCacheLogin, isNeedAfterLoginUserBind);
            return;
        }
        jumpWelcomeActivity(isCacheLogin, isNeedAfterLoginUserBind);
    }

    /**
     * Any exception while reading the user counts as "no verification needed", so the flow still
     * reaches the welcome screen.
     */
    private static boolean shouldJumpPhoneVerify() {
        try {
            User user = UserModel.getInstance().getUser();
            return user != null && user.isNeedRealName();
        } catch (Exception e) {
            LogUtils.e(TAG, "shouldJumpPhoneVerify: exception, fallback to false, " + e.getMessage());
            return false;
        }
    }

    private static void jumpPhoneVerifyActivity(boolean isCacheLogin, boolean isNeedAfterLoginUserBind) {
        LogUtils.d(TAG, "jumpPhoneVerifyActivity: isCacheLogin=" + isCacheLogin
                + ", isNeedAfterLoginUserBind=" + isNeedAfterLoginUserBind);
        // Same register-then-navigate pattern as the agreement step. When
        // "callback_phone_verify_success" fires, the callback unregisters itself and continues to
        // the welcome screen with the original flags.
        GlobalCallbackManager.getInstance().registerCallback(
                "callback_phone_verify_success", bundle -> {
            GlobalCallbackManager.getInstance().removeCallback(
                    "callback_phone_verify_success");
            jumpWelcomeActivity(isCacheLogin, isNeedAfterLoginUserBind);
        });
        Router.getInstance().build("/PhoneVerify/PhoneVerifyTipActivity").navigation();
    }

    private static void jumpWelcomeActivity(boolean isCacheLogin, boolean isNeedAfterLoginUserBind) {
        LogUtils.d(TAG, "jumpWelcomeActivity: isCacheLogin=" + isCacheLogin
                + ", isNeedAfterLoginUserBind=" + isNeedAfterLoginUserBind);
        // The extra names here must match what WelcomeActivity reads.
        Router.getInstance().build("/loginMenu/WelcomeActivity")
                .withBoolean("is_cache_log_in", isCacheLogin)
                .withBoolean("need_after_login_user_bind", isNeedAfterLoginUserBind)
                .navigation();
    }
}

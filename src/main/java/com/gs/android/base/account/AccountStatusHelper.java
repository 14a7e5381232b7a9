/*
 * Offers static entry points for a user's third-party channel accounts: querying which channels
 * can be shown for binding, starting a bind or a login for one channel, and revoking the current
 * account on the server. Each reads the current user from UserModel and records start or result
 * events through OperationsTrackDataApi under channel_bind, channel_login or account_delete.
 * Outcomes go either to a caller callback or to GSCallbackHelper. Binding and login only request
 * navigation to a routed login screen, so this class reports no success for them. Query results,
 * early failures and the whole deletion run are posted through runOnMainThread.
 */
package com.gs.android.base.account;

import android.app.Activity;
import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.GlobalLoingFromManager;
import com.gs.android.base.db.DBUtils;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.ParamsBuilder;
import com.gs.android.base.service.FaceBookLoginService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号状态管理工具类
 * <p>
 * 封装账号查询、绑定、登录、删除等功能
 */
public class AccountStatusHelper {

    /**
     * Log tag shared by every log call in this class.
     */
    private static final String TAG = "AccountStatusHelper";

    /**
     * 确保操作在主线程执行的辅助方法
     */
    private static void runOnMainThread(Runnable runnable) {
        // A null runnable is dropped silently rather than posted.
        if (runnable == null) {
            return;
        }
        // Comparing loopers picks the path. On the main thread the runnable runs synchronously
        // before this method returns. From any other thread it is queued to the main looper
        // through a new Handler and runs later, so callers must not expect it to have run on
        // return.
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) {
            // 已经在主线程，直接执行
            runnable.run();
        } else {
            // 不在主线程，切换到主线程执行
            new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * 查询用户绑定状态
     * <p>
     * 游客登录（loginType 为 3）：根据平台和配置在本地生成各渠道状态（0 显示，-1 隐藏）<br>
     * 其他登录方式：从服务端查询绑定状态
     * <p>
     * 结果在主线程回调
     */
    public static void fetchUserBindInfor(IUserBindInforCallback userBindInforCallback) {
        // With no callback there is nowhere to deliver a result, so the query returns before
        // reading the user or logging any track event.
        if (userBindInforCallback == null) {
            LogUtils.w(TAG, "queryUserBindInfoStatus: callback is null, skip");
            return;
        }

        // 获取当前用户信息
        User user = UserModel.getInstance().getUser();
        // When no user is logged in, the failure is tracked with result 0 and code -1, then
        // delivered as onFailure(-1, "user is null") on the main thread.
        if (user == null) {
            LogUtils.e(TAG, "queryUserBindInfoStatus: user is null");
            OperationsTrackDataApi.apiEvent("channel_bind", "query", OperationsTrackDataApi.createStringHashMap(
                    "result", "0",
                    "code", String.valueOf(-1),
                    "message", "user is null"));
            runOnMainThread(() -> {
                if (userBindInforCallback != null) {
                    userBindInforCallback.onFailure(-1, "user is null");
                }
            });
            return;
        }

        // Login type 3 is answered locally from platform and config without a network call; every
        // other type asks UserInformationService.
        LogUtils.d(TAG, "queryUserBindInfoStatus: loginType=" + user.getLoginType());

        // 根据登录方式选择不同的处理方式
        if (user.getLoginType() == 3) {
            // 游客登录：本地生成状态
            Map<String, String> map = new HashMap<>();

            // 默认参数值 "-1"（隐藏）
            if (GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.getCurrentPlatform().is0421PlatForm()) {

                // Only the 9626 and 0421 platforms add facebook and twitter keys, and readers must
                // handle a missing facebookEffectiveState on others. Facebook is 0 only on 0421
                // with a non-null sdkConfig whose Facebook login switch is on; on 9626 it is
                // always -1. Example: 0421 with the switch off gives -1.
                map.put("telEffectiveState", "-1");
                // facebook登录状态 0 显示 -1 隐藏
                map.put("facebookEffectiveState", GameModel.getCurrentPlatform().is9626PlatForm() || GameModel.sdkConfig == null ||
                        !GameModel.sdkConfig.isConfigEnableFacebookLoginOpen() ? "-1" : "0");
                // twitter登录状态：返回隐藏状态
                map.put("twitterEffectiveState", "-1");
            } else {

                // Phone is hidden in both branches, so the branches differ only in which extra
                // keys exist.
                map.put("telEffectiveState", "-1");
            }
            // Email is always hidden for type 3 users. Google below is 0 only when sdkConfig
            // exists and its Google login switch is on, and a null sdkConfig hides it.
            map.put("emailEffectiveState", "-1");

            // google登录状态 0 显示 -1 隐藏
            map.put("googleEffectiveState", GameModel.sdkConfig == null || !GameModel.sdkConfig.getConfigEnableGoogleLogin() ? "-1" : "0");
            // Apple is always hidden here, regardless of platform or config.
            map.put("appleEffectiveState", "-1");

            // On platforms without the facebook key, map.get returns null for facebook_bind in
            // this event.
            OperationsTrackDataApi.apiEvent(
                    "channel_bind",
                    "query",
                    OperationsTrackDataApi.createStringHashMap(
                            "result", "1",
                            "login_type", "tourist",
                            "facebook_bind", map.get("facebookEffectiveState"),
                            "google_bind", map.get("googleEffectiveState")));

            // The locally built map is handed to onSuccess as is; past the user check, this branch
            // never calls onFailure.
            runOnMainThread(() -> {
                if (userBindInforCallback != null) {
                    userBindInforCallback.onSuccess(map);
                }
            });
        } else {

            // 调用游戏后端获取用户绑定状态
            UserInformationService.INSTANCE.fetchUserBindInfor(new IUserBindInforCallback() {
                // Whatever thread the service answers on, each outcome below is re-posted through
                // runOnMainThread, like the local branch.
                @Override
                public void onSuccess(Map<String, String> bindInfoMap) {
                    // A null map from the service becomes a failure with code -1, so onSuccess is
                    // never given a null map.
                    if (bindInfoMap == null) {
                        LogUtils.w(TAG, "queryUserBindInfoStatus: bindInforMap is null from service");
                        OperationsTrackDataApi.apiEvent("channel_bind", "query", OperationsTrackDataApi.createStringHashMap(
                                "result", "0",
                                "code", String.valueOf(-1),
                                "message", "bind info is null"));
                        runOnMainThread(() -> {
                            if (userBindInforCallback != null) {
                                userBindInforCallback.onFailure(-1, "bind info is null");
                            }
                        });
                        return;
                    }
                    LogUtils.d(TAG, "queryUserBindInfoStatus: success, facebook=" + bindInfoMap.get("facebookEffectiveState") +
                            ", google=" + bindInfoMap.get("googleEffectiveState"));

                    // Success is tracked with login_type normal and the server's facebook and
                    // google values, which are null if the server omitted those keys.
                    OperationsTrackDataApi.apiEvent(
                            "channel_bind",
                            "query",
                            OperationsTrackDataApi.createStringHashMap(
                                    "result", "1",
                                    "login_type", "normal",
                                    "facebook_bind", bindInfoMap.get("facebookEffectiveState"),
                                    "google_bind", bindInfoMap.get("googleEffectiveState")
                            )
                    );
                    // The service's map is passed through unchanged.
                    runOnMainThread(() -> {
                        if (userBindInforCallback != null) {
                            userBindInforCallback.onSuccess(bindInfoMap);
                        }
                    });
                }

                @Override
                public void onFailure(int code, String message) {
                    // Service failures keep their original code and message for the caller; only
                    // the track event replaces a null message with an empty string.
                    LogUtils.e(TAG, "queryUserBindInfoStatus: failed, code=" + code + ", message=" + message);

                    OperationsTrackDataApi.apiEvent(
                            "channel_bind",
                            "query",
                            OperationsTrackDataApi.createStringHashMap(
                                    "result", "0",
                                    "code", String.valueOf(code),
                                    "message", message != null ? message : ""
                            )
                    );
                    runOnMainThread(() -> {
                        if (userBindInforCallback != null) {
                            userBindInforCallback.onFailure(code, message);
                        }
                    });
                }
            });
        }


    }

    /**
     * 绑定账号
     * 根据 channelType 打开对应的登录界面
     * <p>
     * 根据账号类型调用对应的登录界面：
     * - 100: Facebook 登录界面
     * - 102: Google 登录界面
     * - 101: Apple（当前 Android 平台不支持）
     * <p>
     * 游客账号以升级方式打开，其他账号以绑定方式打开
     *
     * @param channelType 账户类型
     */
    public static void userInformationBind(int channelType) {
        // No success is reported from here. A null user, Apple (101) or any unknown channel ends
        // in GSCallbackHelper.onBindChannelFail(-1, ...) on the main thread.
        LogUtils.d(TAG, "bindAccountWithChannel: channel=" + channelType);

        // The start event is logged before the user check, so it is tracked even when the bind
        // fails at once for a missing user.
        OperationsTrackDataApi.apiEvent(
                "channel_bind",
                "start",
                OperationsTrackDataApi.createStringHashMap("channel", String.valueOf(channelType))
        );

        User user = UserModel.getInstance().getUser();
        if (user == null) {
            LogUtils.e(TAG, "bindAccountWithChannel: user is null");
            runOnMainThread(() -> GSCallbackHelper.onBindChannelFail(-1, "user is null"));
            return;
        }

        // 判断是否为游客登录
        boolean isTourist = user.getLoginType() == 3;
        // Type 3 users get touristUpgrade=true and every other user gets is_bind=true. Both
        // variants carry fromChannelApi=true.
        LogUtils.d(TAG, "bindAccountWithChannel: isTourist=" + isTourist);

        // 根据账号类型直接调用对应的登录界面
        switch (channelType) {
            case 100:
                // Facebook：先登出，再打开 FacebookLoginActivity
                FaceBookLoginService.INSTANCE.facebookLoginOut();
                if (isTourist) {
                    Router.getInstance().build("/facebookLogin/FacebookLoginActivity")
                            .withBoolean("touristUpgrade", true)
                            .withBoolean("fromChannelApi", true)
                            .navigation();
                } else {
                    Router.getInstance().build("/facebookLogin/FacebookLoginActivity")
                            .withBoolean("is_bind", true)
                            .withBoolean("fromChannelApi", true)
                            .navigation();
                }
                break;
            case 102:
                // Google：打开 GoogleLoginActivity
                if (isTourist) {
                    Router.getInstance().build("/googleLogin/GoogleLoginActivity")
                            .withBoolean("touristUpgrade", true)
                            .withBoolean("fromChannelApi", true)
                            .navigation();
                } else {
                    Router.getInstance().build("/googleLogin/GoogleLoginActivity")
                            .withBoolean("is_bind", true)
                            .withBoolean("fromChannelApi", true)
                            .navigation();
                }
                break;
            case 101:
                // Apple：当前 Android 平台不支持
                LogUtils.w(TAG, "bindAccountWithChannel: Apple channel not supported on Android");
                // Apple and unknown channels fail with code -1 and never open a screen.
                runOnMainThread(() -> GSCallbackHelper.onBindChannelFail(-1,
                        "Apple channel not supported on Android"));
                break;
            default:
                LogUtils.w(TAG, "bindAccountWithChannel: unknown channel=" + channelType);
                runOnMainThread(() -> GSCallbackHelper.onBindChannelFail(-1,
                        "unknown channel: " + channelType));
                break;
        }
    }


    /**
     * 登录到指定渠道账号
     * <p>
     * 根据 channelType 打开对应的登录界面
     *
     * @param channelType 账户类型：100 Facebook，102 Google，101 Apple（Android 不支持）
     */
    public static void login(Activity activity, int channelType) {

        // Unlike binding, login does not read the current user and sends no tourist or bind flag,
        // only fromChannelApi=true.
        LogUtils.d(TAG, "loginWithChannel: channel=" + channelType);

        // The start event is logged before the switch, so unsupported and unknown channels are
        // tracked as started too.
        OperationsTrackDataApi.apiEvent(
                "channel_login",
                "start",
                OperationsTrackDataApi.createStringHashMap("channel", String.valueOf(channelType))
        );

        // 根据账号类型直接调用对应的登录界面
        switch (channelType) {
            // For Facebook and Google the login source is set to 2 before navigation; the failing
            // cases leave it unchanged.
            case 100:
                // Facebook：先登出，再打开 FacebookLoginActivity
                GlobalLoingFromManager.setLoginFrom(2);
                // The Facebook session is logged out before the login screen is opened.
                FaceBookLoginService.INSTANCE.facebookLoginOut();

                Router.getInstance().build("/facebookLogin/FacebookLoginActivity")
                        .withBoolean("fromChannelApi", true)
                        .navigation();
                break;
            case 102:
                // Google：打开 GoogleLoginActivity
                GlobalLoingFromManager.setLoginFrom(2);

                Router.getInstance().build("/googleLogin/GoogleLoginActivity")
                        .withBoolean("fromChannelApi", true)
                        .navigation();
                break;
            case 101:
                // Apple：当前 Android 平台不支持
                LogUtils.w(TAG, "loginWithChannel: Apple channel not supported on Android");
                // Failing login cases report through GSCallbackHelper.onLoginFailed with code -1,
                // not through the bind-failure callback.
                runOnMainThread(() -> GSCallbackHelper.onLoginFailed(-1,
                        "Apple channel not supported on Android"));
                break;
            default:
                LogUtils.w(TAG, "loginWithChannel: unknown channel=" + channelType);
                runOnMainThread(() -> GSCallbackHelper.onLoginFailed(-1,
                        "unknown channel: " + channelType));
                break;
        }
    }

    /**
     * 删除账号
     * <p>
     * 在主线程请求注销当前登录的账号，成功后清除本地用户信息并触发 GSCallbackHelper.onAccountInvalid()
     */
    public static void deleteAccount(Callback callback) {
        // All of the deletion, including reading the user and showing the dialog, moves to the
        // main thread. Called from another thread, this returns before any of it has run.
        runOnMainThread(() -> doDeleteAccount(callback));
    }

    /**
     * 执行删除账号的核心逻辑
     */
    private static void doDeleteAccount(Callback callback) {
        // The start event is logged before validation, and each exit path below logs a matching
        // finish event with its result.
        OperationsTrackDataApi.apiEvent("account_delete", "start");

        User user = UserModel.getInstance().getUser();
        // A missing user and an empty uid both fail with code -1 before any request is sent; a
        // null callback is simply skipped.
        if (user == null) {
            LogUtils.e(TAG, "deleteAccount: user is null");
            OperationsTrackDataApi.apiEvent(
                    "account_delete",
                    "finish",
                    OperationsTrackDataApi.createStringHashMap(
                            "result", "0",
                            "code", String.valueOf(-1),
                            "message", "user is null"
                    )
            );
            if (callback != null) {
                callback.onFailed(-1, "user is null");
            }
            return;
        }

        // The uid is captured once and reused both as cp_uid in the request and as the key for
        // deleting the local record on success.
        String uid = user.getUid();
        if (TextUtils.isEmpty(uid)) {
            LogUtils.e(TAG, "deleteAccount: uid is null or empty");
            OperationsTrackDataApi.apiEvent(
                    "account_delete",
                    "finish",
                    OperationsTrackDataApi.createStringHashMap(
                            "result", "0",
                            "code", String.valueOf(-1),
                            "message", "uid is null or empty"
                    )
            );
            if (callback != null) {
                callback.onFailed(-1, "uid is null or empty");
            }
            return;
        }

        LogUtils.d(TAG, "deleteAccount: uid=" + uid);

        // 当前 Activity 有效时显示加载对话框
        Activity currentActivity = com.gs.android.base.application.CommonActivityUtils.getCurrentActivity();
        // The progress dialog is shown only when a current activity exists and is neither
        // finishing nor destroyed; otherwise the request runs with no dialog and loadingDialog
        // stays null.
        com.gs.android.base.bussnessUtils.LoadProgressDialog progress = null;
        if (currentActivity != null && !currentActivity.isFinishing() &&
                !currentActivity.isDestroyed()) {
            // Activity 有效，使用 Activity 显示对话框
            progress = com.gs.android.base.utils.GsDialogUtil.getInstance()
                    .getProgress(currentActivity);
            if (progress != null) {
                progress.show();
            }
        }

        // These effectively final copies let the anonymous callback below capture the dialog and
        // the callback.
        final com.gs.android.base.bussnessUtils.LoadProgressDialog loadingDialog =
                progress;
        // 保存 callback 引用用于在回调中使用
        final Callback finalCallback = callback;

        // The revoke request carries the user's access key and uid. Its outcome arrives in one of
        // the two methods below, and each first dismisses the dialog.
        NetworkUtil.execute(
                Host.loginHost,
                "/gapi/client/revoke.account",
                ParamsBuilder.builder()
                        .newParam("access_key", user.getAccessKey())
                        .newParam("cp_uid", uid)
                        .build(),
                new com.gs.android.base.net.model.BasicHttpCallback() {

                    @Override
                    public void onRequestSuccess(Map<String, Object> result) {
                        // 隐藏加载对话框
                        try {
                            // Dismiss errors are swallowed so they cannot stop the local cleanup
                            // and callbacks that follow.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // 忽略
                        }

                        // 清除本地用户信息
                        DBUtils.getInstance().deleteUserByUid(uid);
                        // The database row for this uid is deleted first, then the in-memory user
                        // is cleared. Both happen before onAccountInvalid fires and before the
                        // caller hears of success.
                        UserModel.getInstance().clearUser();

                        LogUtils.d(TAG, "deleteAccount: success");

                        OperationsTrackDataApi.apiEvent(
                                "account_delete",
                                "finish",
                                OperationsTrackDataApi.createStringHashMap("result", "1")
                        );

                        // 触发全局账号失效回调
                        GSCallbackHelper.onAccountInvalid();

                        // 调用 callback 的 onSuccess
                        if (finalCallback != null) {
                            // Success carries an empty string rather than any server data.
                            finalCallback.onSuccess("");
                        }
                    }

                    @Override
                    public void onRequestFailed(int errorCode, String errorMsg,
                                                Map<String, Object> extra) {
                        // 隐藏加载对话框
                        try {
                            // Same guarded dismiss as the success path.
                            if (loadingDialog != null && loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                        } catch (Exception e) {
                            // 忽略
                        }

                        // On failure nothing local is cleared and onAccountInvalid is not fired.
                        // The caller gets the raw code and message, while the track event
                        // substitutes an empty string for a null message.
                        LogUtils.e(TAG, "deleteAccount: failed, code=" + errorCode + ", message=" + errorMsg);

                        OperationsTrackDataApi.apiEvent(
                                "account_delete",
                                "finish",
                                OperationsTrackDataApi.createStringHashMap(
                                        "result", "0",
                                        "code", String.valueOf(errorCode),
                                        "message", errorMsg != null ? errorMsg : ""
                                )
                        );

                        // 调用 callback 的 onFailed
                        if (finalCallback != null) {
                            finalCallback.onFailed(errorCode, errorMsg);
                        }
                    }
                }
        );
    }
}

/*
 * Fans out SDK results (login, payment, user info, order history, sharing, redeem codes, terms
 * consent, account changes, channel binding, referrals) to a primary GSCallback set by init and to
 * extra listeners added through addCallback. Most static entry points first do side work, such as
 * analytics events, clearing per-user state in other services or resetting the pending order
 * number. They then pass the same arguments to the primary callback and afterwards to each extra
 * listener in registration order. Both fields are shared static state, so init must run before
 * results arrive or primary notifications are skipped.
 */
package com.gs.android.base;

import android.os.Bundle;
import android.text.TextUtils;

import com.base.rc.CollectorManager;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.constant.GlobalLoingFromManager;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.login.LoginUserManager;
import com.gs.android.base.model.SkuDetailsEntity;
import com.gs.android.base.model.User;
import com.gs.android.base.net.Host;
import com.gs.android.base.pay.GlobalPayConstant;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AiHelpService;
import com.gs.android.base.service.AnnouncementService;
import com.gs.android.base.service.CloudStorageService;
import com.gs.android.base.service.DcService;
import com.gs.android.base.service.GameReservationService;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.calvalio.base.arp.NetArpUtil;
import com.calvalio.networkprobe.GscNetworkProbeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于处理 GSCallback 返回
 */
public class GSCallbackHelper {

    /**
     * Primary receiver, null until init runs; every method checks it and skips the call while it
     * is null, and passing null to init clears it again.
     */
    private static GSCallback gsCallback;
    /**
     * Extra listeners, iterated in insertion order; nothing in this class removes an entry, so a
     * listener stays registered for the life of the process.
     */
    private static final List<GSCallback> EXTRA_CALLBACK_LIST = new ArrayList<>();

    /**
     * Replaces any earlier primary callback; the extra listener list is left as it is.
     */
    public static void init(GSCallback callback) {
        gsCallback = callback;
    }

    /**
     * contains compares with equals, so adding the same instance twice leaves one entry and that
     * listener is notified once per event.
     */
    public static void addCallback(GSCallback callback){
        if(!EXTRA_CALLBACK_LIST.contains(callback)){
            EXTRA_CALLBACK_LIST.add(callback);
        }
    }


    /**
     * 登录成功回调
     *
     * @param user 登录用户信息
     */
    public static void onLoginSuccess(final User user) {
        // Sends the finish event with result "1"; type falls back to "" for a null user, and each
        // flag becomes "1" or "0". The two sdkConfig flags give "0" when GameModel.sdkConfig is
        // null, because the && stops before the getter is called.
        OperationsTrackDataApi.apiEvent("login", "finish", OperationsTrackDataApi.createStringHashMap(
                "result", "1",
                "type", (user != null) ? user.getLoginFrom() : "",
                "reg_new", FeatureFlagsManager.getInstance().isRegisterWithEmailCode() ? "1" : "0",
                "login_module", GameModel.isSilentLogin() ? "1" : "0",
                "reg_downgrade", GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigRegisterDegradeStrategy() ? "1" : "0",
                "sms_login_switch", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen() ? "1" : "0",
                "email_verify_code_registration", FeatureFlagsManager.getInstance().isEmailVerifyCodeRegistration() ? "1" : "0",
                "skip_quick_login", FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "1" : "0"
        ));

        //清除云存储用户缓存数据
        CloudStorageService.INSTANCE.clearUserInfor();

        //登录触发截屏询问
        ScreenMonitorManager.loginTrigger();

        //启动应用采集
        CollectorManager.getInstance().report(SDKLoader.applicationContext);

        // 进行游戏预约任务的绑定
        GameReservationService.INSTANCE.reportGameReservationEvent();


        // ARP 信息采集（受功能开关控制）
        initNetArpUtil();

        // Extra listeners hear about the login only when a primary callback exists, since their
        // loop sits inside this block; before init, neither the primary nor any extra is called.
        if (gsCallback != null) {
            // One Bundle instance is handed to the primary and then to every extra listener, so a
            // change one listener makes to it is visible to those called after it.
            Bundle bundle = new Bundle();
            // For a null user the Bundle carries only isSwitchedAccount.
            if (user != null) {
                bundle.putString("uid", user.getUid());
                bundle.putString("username", user.getuName());
                bundle.putString("access_token", user.getAccessKey());
                // The expiry is passed as text, so an expires value of 7200 reaches listeners as
                // the string "7200".
                bundle.putString("expire_times", String.valueOf(user.getExpires()));
                bundle.putString("refresh_token", user.getRefreshToken());
                bundle.putString("avatar", user.getFace());
                bundle.putString("s_avatar", user.getsFace());
                bundle.putInt("login_type", user.getLoginType());
                bundle.putString("id_token", user.getIdToken());
                bundle.putInt("is_new_user", user.getIsNewUser());
            }
            // Read here, before clearLoginFrom runs at the end of this method, so listeners get
            // the flag for this login.
            bundle.putBoolean("isSwitchedAccount", GlobalLoingFromManager.isSwitchedAccount()); // 是否为切换账号登录
            gsCallback.onLoginSuccess(bundle);
            // 添加对 extra callback 支持
            if (EXTRA_CALLBACK_LIST != null) {
                for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                    callback.onLoginSuccess(bundle);
                }
            }
        }
        // Queued on the pool whether or not a primary callback exists, so the global "login" event
        // carries uid and mid even before init; because it runs asynchronously, it may fire after
        // this method has returned and the login source has been cleared.
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                // A separate Bundle from the one given to GSCallback listeners, holding only uid
                // and mid, and empty for a null user.
                Bundle bundle = new Bundle();
                if (user != null) {
                    bundle.putString("uid", user.getUid());
                    bundle.putString("mid",user.getMid());
                }
                GlobalCallbackManager.getInstance().getCallback().callback("login",bundle);
            }
        });

        // Reset after all listeners have been called synchronously, so code running inside those
        // callbacks can still read the login source.
        GlobalLoingFromManager.clearLoginFrom(); //清除登录来源
    }

    /**
     * ARP collection runs only when the feature flag is on and an application context has been
     * set; a failing call is caught, so the steps after it in onLoginSuccess still run.
     */
    private static void initNetArpUtil() {
        if (FeatureFlagsManager.getInstance().isEnableArp() && SDKLoader.applicationContext != null) {
            try {
                NetArpUtil.arp(SDKLoader.applicationContext, GameModel.getUdid());
            } catch (Exception e) {
                // 采集失败不影响登录流程
            }
        }
    }

    /**
     * 登录失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    public static void onLoginFailed(int code, String message) {
        // Failure event uses result "2", with the code as text (code -1 becomes "-1"), and the
        // same flag fields as the success event, so the two outcomes can be compared on one event
        // name.
        OperationsTrackDataApi.apiEvent("login", "finish", OperationsTrackDataApi.createStringHashMap(
                "result", "2",
                "code", String.valueOf(code),
                "message", message,
                "reg_new", FeatureFlagsManager.getInstance().isRegisterWithEmailCode() ? "1" : "0",
                "login_module", GameModel.isSilentLogin() ? "1" : "0",
                "reg_downgrade", GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigRegisterDegradeStrategy() ? "1" : "0",
                "sms_login_switch", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen() ? "1" : "0",
                "email_verify_code_registration", FeatureFlagsManager.getInstance().isEmailVerifyCodeRegistration() ? "1" : "0",
                "skip_quick_login", FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "1" : "0"
        ));

        // Unlike login success, the extra listeners below are notified here even when no primary
        // callback is set.
        if (gsCallback != null) {
            gsCallback.onLoginFailure(code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onLoginFailure(code, message);
            }
        }

        // The login source is cleared on failure as well as on success, so both ways out of a
        // login attempt leave it empty.
        GlobalLoingFromManager.clearLoginFrom(); //清除登录来源
    }


    /**
     * SDK 退出回调
     */
    public static void onExit() {
        // No side work on exit; the call is only forwarded to the primary and then to each extra
        // listener.
        if (gsCallback != null) {
            gsCallback.onExit();
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onExit();
            }
        }
    }

    /**
     * 支付成功回调
     *
     * @param out_trade_no 订单号
     * @param bs_trade_no  交易号
     */
    public static void onPaySuccess(String out_trade_no, String bs_trade_no) {

        // A null or empty order or transaction number is reported as "", so the event always
        // receives a string for both fields.
        OperationsTrackDataApi.apiEvent("pay", "pay_result", OperationsTrackDataApi.createStringHashMap(
                "result", "1",
                "out_trade_no", TextUtils.isEmpty(out_trade_no) ? "" : out_trade_no,
                "bs_trade_no", TextUtils.isEmpty(bs_trade_no) ? "" : bs_trade_no
        ));
        // The pending order number is reset before listeners run, so a listener reading
        // GlobalPayConstant.globalOutTradeNo during this callback sees "".
        GlobalPayConstant.globalOutTradeNo = "";
        if (gsCallback != null) {
            gsCallback.onPaySuccess(out_trade_no, bs_trade_no);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onPaySuccess(out_trade_no, bs_trade_no);
            }
        }
    }

    /**
     * 支付失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    public static void onPayFailed(int code, String message) {
        // Failure has no order number argument, so the event takes it from globalOutTradeNo, which
        // must still hold the current order at this point; result is "0" here, while login failure
        // uses "2".
        OperationsTrackDataApi.apiEvent("pay", "pay_result", OperationsTrackDataApi.createStringHashMap(
                "result", "0",
                "out_trade_no", GlobalPayConstant.globalOutTradeNo,
                "code", String.valueOf(code),
                "message", message
        ));
        // Cleared after the event is built, so a later payment failure does not report this order
        // number.
        GlobalPayConstant.globalOutTradeNo = "";
        if (gsCallback != null) {
            gsCallback.onPayFailure(code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onPayFailure(code, message);
            }
        }
    }

    /**
     * 拉取用户信息成功回调
     *
     * @param result 用户信息
     */
    public static void onGetUserInfoSuccess(Bundle result) {
        // The Bundle is forwarded unchanged; the same instance goes to every listener.
        if (gsCallback != null) {
            gsCallback.onGetUserInfoSuccess(result);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onGetUserInfoSuccess(result);
            }
        }
    }

    /**
     * 拉取用户信息失败回调
     *
     * @param code    错误码
     * @param message 错误描述
     */
    public static void onGetUserInfoFailed(int code, String message) {
        // Forwards the failure code and message unchanged, with no event or state change.
        if (gsCallback != null) {
            gsCallback.onGetUserInfoFailure(code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onGetUserInfoFailure(code, message);
            }
        }
    }

    /**
     * 查询历史订单成功回调
     *
     * @param orderInfos 订单信息
     */
    public static void onQueryHistoryOrdersSuccess(String orderInfos, String nextPageToken) {
        // nextPageToken is passed through untouched so the receiver can request the following
        // page.
        if (gsCallback != null) {
            gsCallback.onQueryHistoryOrdersSuccess(orderInfos, nextPageToken);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onQueryHistoryOrdersSuccess(orderInfos, nextPageToken);
            }
        }
    }

    /**
     * 查询历史订单失败回调
     *
     * @param code 错误码
     * @param msg  错误描述
     */
    public static void onQueryHistoryOrdersFail(int code, String msg) {
        // Query failure is forwarded with no event or state change.
        if (gsCallback != null) {
            gsCallback.onQueryHistoryOrdersFailure(code, msg);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onQueryHistoryOrdersFailure(code, msg);
            }
        }
    }


    /**
     * 登出回调
     */
    public static void onLogout() {
        // Per-user state in help, data collection, cloud storage, announcements and the login user
        // store is torn down before any listener runs, so listeners observe a logged-out SDK.
        AiHelpService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();

        //清除云存储用户缓存数据
        CloudStorageService.INSTANCE.clearUserInfor();

        // 置空公告模块用户信息
        AnnouncementService.INSTANCE.setUserInfo(null);
        // 清除当前登录的账号信息
        LoginUserManager.getInstance().clearLoginUser();

        // Extra listeners are called here whether or not a primary callback is set.
        if (gsCallback != null) {
            gsCallback.onLogout();
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onLogout();
            }
        }
    }

    /**
     * 游客升级回调
     */
    public static void onUserUpgrade(User user) {
        //清除云存储用户缓存数据
        CloudStorageService.INSTANCE.clearUserInfor();

        // The upgrade Bundle has fewer keys than the login one: no avatar, s_avatar, is_new_user
        // or isSwitchedAccount; extras are notified only inside this primary check, as in
        // onLoginSuccess.
        if (gsCallback != null) {
            Bundle bundle = new Bundle();
            if (user != null) {
                bundle.putString("uid", user.getUid());
                bundle.putString("username", user.getuName());
                bundle.putString("access_token", user.getAccessKey());
                bundle.putString("expire_times", String.valueOf(user.getExpires()));
                bundle.putString("refresh_token", user.getRefreshToken());
                bundle.putInt("login_type", user.getLoginType());
                bundle.putString("id_token", user.getIdToken());
            }
            gsCallback.onUserUpgrade(bundle);
            // 添加对 extra callback 支持
            if (EXTRA_CALLBACK_LIST != null) {
                for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                    callback.onUserUpgrade(bundle);
                }
            }
        }
    }

    /**
     * 账号状态无效回调
     */
    public static void onAccountInvalid() {
        // Same clean-up sequence as onLogout, run before listeners hear that the account is no
        // longer valid.
        AiHelpService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();

        //清除云存储用户缓存数据
        CloudStorageService.INSTANCE.clearUserInfor();
        // 置空公告模块用户信息
        AnnouncementService.INSTANCE.setUserInfo(null);
        // 清除当前登录的账号信息
        LoginUserManager.getInstance().clearLoginUser();

        if (gsCallback != null) {
            gsCallback.onAccountInvalid();
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onAccountInvalid();
            }
        }
    }

    /**
     * 分享成功回调
     *
     * @param shareType 分享类型
     * @param result    分享结果
     */
    public static void onShareSuccess(int shareType, final String result) {
        // Share results go straight to the listeners; shareType is passed along so one handler can
        // tell the share channels apart.
        if (gsCallback != null) {
            gsCallback.onShareSuccess(shareType, result);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onShareSuccess(shareType, result);
            }
        }
    }

    /**
     * 分享失败回调
     *
     * @param shareType 分享类型
     * @param code      错误码
     * @param message   错误描述
     */
    public static void onShareFailed(int shareType, int code, String message) {
        // Share failure is forwarded with its type, code and message unchanged.
        if (gsCallback != null) {
            gsCallback.onShareFailure(shareType, code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onShareFailure(shareType, code, message);
            }
        }
    }

    /**
     * 查询兑换码可兑换商品列表成功回调
     */
    public static void onQueryExchangeProductsSuccess(List<String> supportProducts) {
        // The same List instance is passed to each listener.
        if (gsCallback != null) {
            gsCallback.onQueryExchangeProductsSuccess(supportProducts);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onQueryExchangeProductsSuccess(supportProducts);
            }
        }
    }

    /**
     * 查询兑换码可兑换商品列表失败回调
     */
    public static void onQueryExchangeProductsFailure(int code, String message) {
        // Failure of the redeemable product query is forwarded unchanged.
        if (gsCallback != null) {
            gsCallback.onQueryExchangeProductsFailure(code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onQueryExchangeProductsFailure(code, message);
            }
        }
    }

    /**
     * 兑换码兑换成功回调
     */
    public static void onReceiveExchangeProductSuccess(String productId, String bsOrderNo, String extensionInfo) {
        // Redemption success is forwarded with product id, order number and extension info as
        // received.
        if (gsCallback != null) {
            gsCallback.onReceiveExchangeProductSuccess(productId, bsOrderNo, extensionInfo);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onReceiveExchangeProductSuccess(productId, bsOrderNo, extensionInfo);
            }
        }
    }

    /**
     * 兑换码兑换失败回调
     */
    public static void onReceiveExchangeProductFail(int code, String msg) {
        // Redemption failure is forwarded unchanged.
        if (gsCallback != null) {
            gsCallback.onReceiveExchangeProductFailure(code, msg);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onReceiveExchangeProductFailure(code, msg);
            }
        }
    }

    /**
     * 用户是否同意协议回调
     *
     * @param isAgree true  - 同意协议
     *                false - 非同意协议
     */
    public static void onGameTermsSuccess(boolean isAgree) {
        //初始化api上报
        OperationsTrackDataApi.apiEvent("init", "finish");

        // The init finish event has already been sent before this call; once every listener has
        // run, the network probe configuration is requested with "" as its fourth argument.
        if (gsCallback != null) {
            gsCallback.onGameTermsSuccess(isAgree);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onGameTermsSuccess(isAgree);
            }
        }
        //请求网络探测配置
        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), "", GameModel.getUdid());
    }


    /**
     * 用户拒绝协议
     */
    public static void onGameTermsRefuse(int code, String message) {
        // Refusal neither reports init finish nor requests probe configuration; it only forwards
        // the code and message.
        if (gsCallback != null) {
            gsCallback.onGameTermsRefuse(code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onGameTermsRefuse(code, message);
            }
        }
    }

    /**
     * 协议被忽略时的回调
     */
    public static void onGameTermsIgnore() {

        //初始化api上报
        OperationsTrackDataApi.apiEvent("init", "finish");

        // Handled like consent without the isAgree value: init finish is reported first, then the
        // listeners run, then probe configuration is requested.
        if (gsCallback != null) {
            gsCallback.onGameTermsIgnore();
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onGameTermsIgnore();
            }
        }
        //请求网络探测配置
        GscNetworkProbeHelper.requestConfig(GameModel.getApplicationContext(), Host.contractsConfigHost, GameModel.getAppId(), "", GameModel.getUdid());
    }

    /**
     * Clears help, data collection, announcement and login user state like onLogout, but leaves
     * cloud storage user data in place, then notifies the primary and each extra listener.
     */
    public static void onSwitchAccount() {
        AiHelpService.INSTANCE.resetUserInfo();
        DcService.INSTANCE.dcStop();
        AnnouncementService.INSTANCE.setUserInfo(null);
        // 清除当前登录的账号信息
        LoginUserManager.getInstance().clearLoginUser();

        if (gsCallback != null) {
            gsCallback.onSwitchAccount();
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onSwitchAccount();
            }
        }
    }

    //mall
    public static void queryProductSkuDetailsSuccess(ArrayList<SkuDetailsEntity> list) {
        // Mall results go only to the primary callback; extra listeners are never notified of
        // them.
        if (gsCallback != null) {
            gsCallback.queryProductSkuDetailsSuccess(list);
        }
    }

    /**
     * Primary callback only, like the success method above.
     */
    public static void queryProductSkuDetailsFail(int code, String msg) {
        if (gsCallback != null) {
            gsCallback.queryProductSkuDetailsFail(code, msg);
        }
    }

    /**
     * Primary callback only; without init the event is dropped.
     */
    public static void onBindInfoViewClosed() {
        if (gsCallback != null) {
            gsCallback.onBindInfoViewClosed();
        }
    }

    /**
     * Primary callback only; isChangePwd is forwarded as received.
     */
    public static void onUserCenterClosed(boolean isChangePwd) {
        if (gsCallback != null) {
            gsCallback.onUserCenterClosed(isChangePwd);
        }
    }

    /**
     * 渠道绑定成功回调（渠道绑定接口）
     */
    public static void onBindChannelSuccess(User user) {
        // The Bundle is built before any check, so extra listeners get it even when no primary
        // callback is set; it uses the same keys as the upgrade Bundle.
        Bundle bundle = new Bundle();
        if (user != null) {
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putInt("login_type", user.getLoginType());
            bundle.putString("id_token", user.getIdToken());
        }
        if (gsCallback != null) {
            gsCallback.onBindChannelSuccess(bundle);
        }
        // The list field is final and created with the class, so this loop runs without the null
        // check the other methods use.
        for (GSCallback callback : EXTRA_CALLBACK_LIST) {
            callback.onBindChannelSuccess(bundle);
        }
    }

    /**
     * 渠道绑定失败回调（渠道绑定接口）
     */
    public static void onBindChannelFail(int code, String message) {
        // Extra listeners are called whether or not a primary callback is set.
        if (gsCallback != null) {
            gsCallback.onBindChannelFail(code, message);
        }
        for (GSCallback callback : EXTRA_CALLBACK_LIST) {
            callback.onBindChannelFail(code, message);
        }
    }

    /**
     * 邀请绑定成功
     */
    public static void onReferralSuccess(Bundle result) {
        // The referral result Bundle is forwarded unchanged to the primary and then to each extra
        // listener.
        if (gsCallback != null) {
            gsCallback.onReferralSuccess(result);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onReferralSuccess(result);
            }
        }
    }

    /**
     * 邀请绑定失败
     */
    public static void onReferralFailure(int code, String message) {
        // Referral failure is forwarded unchanged.
        if (gsCallback != null) {
            gsCallback.onReferralFailure(code, message);
        }
        // 添加对 extra callback 支持
        if (EXTRA_CALLBACK_LIST != null) {
            for (GSCallback callback : EXTRA_CALLBACK_LIST) {
                callback.onReferralFailure(code, message);
            }
        }
    }

}

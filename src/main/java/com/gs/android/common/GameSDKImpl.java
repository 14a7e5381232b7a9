/*
 * Serves as the game SDK's single entry point: the game calls it for setup, login, account pages,
 * payment, sharing, tracking, customer service, cloud saves and calendar reminders. init() must
 * run first. Its one-time block stores the application context, sets up the HTTP client and starts
 * the config, activation and tracking work. Its closing steps run on every call and rebind the
 * shared models to the current activity. Most other methods read the cached user from UserModel
 * and role data from GameModel, then open a page through Router, start a task or pass the call to
 * a helper, and report results through GSCallbackHelper. Payment-type calls need a role name,
 * which notifyZone() stores and logout() and switchAccount() clear.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.base.apm.Skynet;
import com.base.apm.network.SkynetEventListenerFactory;
import com.base.cachelib.CacheInstaller;
import com.base.commonlib.bridge.LocationBridge;
import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.device.DeviceUtil;
import com.base.commonlib.device.TraceId;
import com.base.commonlib.toast.ToastUtils;
import com.base.router.launcher.Router;
import com.gs.android.ShareHelper;
import com.gs.android.accountloginlib.touristloginlib.TouristLoginHelperV2;
import com.gs.android.ad.AdHelper;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.bussnessUtils.LanguageUtils;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.config.ABTestConfigTask;
import com.gs.android.base.config.CommonSDKConfigTask;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.config.SDKConfigTask;
import com.gs.android.base.config.SDKLoader;
import com.gs.android.base.config.TelCountryListTask;
import com.gs.android.base.constant.GlobalLoingFromManager;
import com.gs.android.base.constant.PayConstants;
import com.gs.android.base.featureflags.FeatureFlagsManager;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.interceptors.CommonParamsInterceptor;
import com.gs.android.base.openapp.OpenAppUtils;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.pay.GlobalPayConstant;
import com.gs.android.base.platform.PlatformConstant;
import com.gs.android.base.recaptcha.RecaptchaManager;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AiHelpService;
import com.gs.android.base.service.CalendarReminderService;
import com.gs.android.base.service.CommonWService;
import com.gs.android.base.service.FireBaseService;
import com.gs.android.base.service.ILicenseCheckerCallback;
import com.gs.android.base.service.LicenseService;
import com.gs.android.base.service.LoginService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.PayService;
import com.gs.android.base.service.QLoginService;
import com.gs.android.base.service.UserCenterService;
import com.gs.android.base.service.UserInformationService;
import com.gs.android.base.task.ActivateTask;
import com.gs.android.base.task.CreateRoleTask;
import com.gs.android.base.task.LogoutTask;
import com.gs.android.base.trackdata.MethodTrackApi;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.GameSpUtils;
import com.gs.android.base.utils.GlobalCallbackManager;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.verificationInfo.VerificationInfoTask;
import com.gs.android.cloudstorage.CloudStorageHelper;
import com.gs.android.dc.DataCollect;
import com.gs.android.dc.domain.model.DataParamsModel;
import com.gs.android.pay.GoogleExchangeHelper;
import com.gs.android.pay.GpPayType;
import com.gs.android.pay.NotifyZoneTask;
import com.gs.android.pay.PayHelper;
import com.gs.android.pay.payHistory.HistoryOrderListener;
import com.gs.android.pay.payHistory.PayHistoryTask;
import com.gs.android.usercenterlib.UserCenterActivity;
import com.calvalio.networkprobe.GscNetworkProbeHelper;
import com.calvalio.networkprobe.listener.NetworkProbeListener;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.cookie.store.MemoryCookieStore;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;

/**
 * A process-wide singleton whose state lives mostly in static models such as GameModel and
 * UserModel. The instance itself holds only the init flag and the application context.
 */
public class GameSDKImpl implements IGameSDK {

    /**
     * Set at the start of the first init() and never reset. Later init() calls skip the whole
     * one-time setup, even when they pass a different merchantId, appId, serverId or appKey.
     */
    private boolean isInit = false;
    /**
     * Application context captured on the first init(). It stays null until then, and userInfo(),
     * pay(), manageSub(), queryHistoryOrders() and receiveExchangeProduct() read their error
     * strings through it.
     */
    private Context mContext;
    /**
     * The same value, 10, is passed to the HTTP client as its connect, read and write timeout.
     */
    private static final int DEFAULT_TIME = 10;

    /**
     * The constructor is private, so the only instance is the one built by the holder class below.
     */
    private GameSDKImpl() {
    }

    /**
     * Lazy holder: the JVM creates INSTANCE the first time getInstance() touches Inner, and class
     * initialisation guarantees this happens once, even when several threads call at the same
     * moment.
     */
    private static class Inner {
        private static GameSDKImpl INSTANCE = new GameSDKImpl();
    }

    public static GameSDKImpl getInstance() {
        return Inner.INSTANCE;
    }

    /**
     * Splits into two parts. The first part runs once per process, guarded by isInit, and sets up
     * every subsystem. The steps after that block run on every call with the given activity. A
     * game that calls init() again from a new activity therefore refreshes the activity-bound
     * state but keeps the configuration from the first call.
     */
    @Override
    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey, GSCallback callback) {
        if (!isInit) {
            // The flag is set before any setup runs. If a later step throws, another init() call
            // will not retry the block.
            isInit = true;
            // The application context is kept instead of the activity, so the singleton does not
            // hold a reference to one screen.
            mContext = activity.getApplicationContext();
            CacheInstaller.getInstance().init(mContext);
            SDKLoader.applicationContext = mContext;

            // Router and Host are set up before GameModel and the config tasks, which later build
            // routes and URLs from them.
            Router.init(activity.getApplication());//初始化路由
            Host.init(mContext);// 初始化域名

            // GameModel receives the ids passed to the first init() call only.
            // CloudStorageHelper.init further down reads the app id, app version and channel id
            // back from GameModel, so this call must come before it.
            GameModel.init(mContext, activity, merchantId, appId, serverId, appKey);
            LanguageUtils.translateLang(mContext);
            ToastUtils.init(activity.getApplicationContext())
                    .setBgColor(Color.BLACK)
                    .setGravity(Gravity.CENTER_HORIZONTAL)
                    .setAllowQueue(false)
                    .apply();
            // The game's callback is registered here, before any of the network tasks below start,
            // so their results have a listener to report to. Extra listeners can be added later
            // through addCallback().
            GSCallbackHelper.init(callback);//初始化SDK回调方法

            // The client keeps cookies in memory only and retries requests. Every request passes
            // through CommonParamsInterceptor, and SkynetEventListenerFactory receives the network
            // events. The probe path is the same config endpoint that the config tasks use.
            HttpConfig httpConfig = new HttpConfig.Builder(mContext).setProbePath("/gapi/client/config").setCookieStore(new MemoryCookieStore())
                    .setConnectTimeout(DEFAULT_TIME).setReadTimeout(DEFAULT_TIME).setWriteTimeout(DEFAULT_TIME)
                    .setDebug(false)
                    .setRetry(true)
                    .setFactory(new SkynetEventListenerFactory())
                    .setInterceptors(new Interceptor[]{new CommonParamsInterceptor()})
                    .build();
            // The HTTP client is installed before SDKConfigTask, ActivateTask and the other
            // requests below, so all of them use this configuration.
            HttpClientUtils.getInstance().init(mContext).config().setHttpClient(httpConfig);

            AdHelper.init(activity);//初始化广告组件
            SDKLoader.init(mContext);
            
            AiHelpService.INSTANCE.init(activity);//初始化Aihelp
            // 初始化SDK config
            new SDKConfigTask().doGetConfig(mContext);
            new CommonSDKConfigTask().doGetConfig(mContext);
            //激活（异步执行）
            new ActivateTask().activate(mContext);
            ShareHelper.init(activity, activity.getApplication());
            // DeviceUtil receives the appKey from the first call only, the same way GameModel
            // does.
            DeviceUtil.getInstance().init(activity.getApplication(),appKey);
            TrackDataApi.initTrack(activity.getApplication());
            OperationsTrackDataApi.apiEvent("init","sdk_start");
            //初始化存档sdk
            CloudStorageHelper.init(activity,GameModel.getAppId(),GameModel.getAppVer(),GameModel.getChannelId(),Host.cloudStorageHost);
            CalendarReminderService.INSTANCE.initCalendar(activity);
            FeatureFlagsManager.getInstance().init();
            //获取AB组信息
            new ABTestConfigTask().doGetABConfig(mContext);

            //获取电话国家列表
            new TelCountryListTask().doGetTelCountryList(mContext);
            //初始化截屏检测
            ScreenMonitorManager.initScreenMonitor(activity);
            QLoginService.INSTANCE.init(activity);
            LogUtils.d("GameSDKImpl", "init success");
        }
        // From here on, every init() call repeats these steps. GameModel and SDKLoader point at
        // the newest activity, the Skynet tracking is set up again, the login callback used for
        // data collection is registered again, and pay data, the common config and the
        // crash-report keys are refreshed.
        GameModel.setApplicationContext(activity);
        SDKLoader.setApplicationContext(activity);
        TrackDataApi.initSkynet(activity.getApplication());
        dcInit(activity);
        PayService.INSTANCE.initPayData();
        CommonWService.INSTANCE.initConfig();
        initFirebaseCustomKeys();
    }

    /**
     * Adds two custom keys to Crashlytics reports: the device udid from GameModel and the current
     * trace id. Called at the end of every init(), so the keys hold the values at that moment.
     */
    private void initFirebaseCustomKeys() {
        HashMap<String, String> map = new HashMap<>();
        map.put("sdk_udid", GameModel.getUdid());
        map.put("sdk_trice_id", TraceId.getInstance().getTraceId());
        FireBaseService.INSTANCE.crashlyticsSetCustomKeys(map);
    }

    /**
     * Starts a login. First it clears the stored sign data and records the feature flags that
     * affect login as "1" or "0" values. When a license check applies, login continues only from
     * the checker's allow callback. Otherwise it goes straight on to loginAfterLicense().
     */
    @Override
    public void login(final Activity activity) {
        TrackDataApi.resetSwitchState();
        GameModel.setSignData(null);
        // The two sdkConfig flags count as "0" while the config has not loaded (sdkConfig is
        // null). They do not throw.
        OperationsTrackDataApi.apiEvent("login", "start",
                OperationsTrackDataApi.createStringHashMap(
                        "platform_seed", HwIdHelper.getPlatformSeed(),
                        "login_module", GameModel.isSilentLogin() ? "1" : "0",
                        "reg_new", FeatureFlagsManager.getInstance().isRegisterWithEmailCode() ? "1" : "0",
                        "reg_downgrade", GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigRegisterDegradeStrategy() ? "1" : "0",
                        "email_verify_code_registration", FeatureFlagsManager.getInstance().isEmailVerifyCodeRegistration() ? "1" : "0",
                        "sms_login_switch", GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigSmsLoginSwitchOpen() ? "1" : "0",
                        "skip_quick_login", FeatureFlagsManager.getInstance().isQuickLoginSkip() ? "1" : "0"
                ));
        // All four conditions must hold: the platform supports the check, the config is loaded,
        // the config enables the check, and the login is not silent. Silent logins therefore never
        // run the license check.
        if (LicenseService.INSTANCE.shouldCheckLicense()  // 检测平台支持license校验的时候才去校验
                && GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigEnablePvgCheck() && !GameModel.isSilentLogin()) {
            LicenseService.INSTANCE.doCheck(activity, new ILicenseCheckerCallback() {
                @Override
                public void allow(int errorCode, String signedData) {
                    // The signed data from the checker is stored before the login flow starts, so
                    // the login that follows can read it from GameModel.
                    GameModel.setSignData(signedData);
                    loginAfterLicense(activity);
                }


                @Override
                public void dontAllow(int errorCode) {
                    // When the license is refused or the checker fails, only the sign data is
                    // cleared. No login page opens and no game callback fires from this method.
                    GameModel.setSignData(null);
                }

                @Override
                public void applicationError(int errorCode) {
                    GameModel.setSignData(null);
                }
            });
            // This log call runs right after doCheck() returns. Nothing here orders it before or
            // after the checker's callbacks.
            CollectionApi.payLicenseLog("start_check_license");
        } else {
            LogUtils.d("pay_license", "do not need check license");
            GameModel.setSignData(null);
            loginAfterLicense(activity);
        }
    }

    /**
     * Picks the login path in priority order. When the cache-login switch is on and a user is
     * cached, it opens the quick login page with that user's access key and login type and stops
     * there. Otherwise a silent-login game goes through the tourist login helper. All others open
     * the login menu.
     */
    private void loginAfterLicense(Activity activity) {//打开登录页面
        TrackDataApi.clickEvent("login", "trigger_login", null);
        // The value 2 is passed both here and to jumpToLoginMenuWithLoginRecord below.
        // switchAccount() passes the same 2 to the login menu.
        GlobalLoingFromManager.setLoginFrom(2);
        //拼接一层判断登录
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.getConfigCacheLoginSwitch()) {
            //判断是否有用户信息
            User user = UserModel.getInstance().getUser();
            // The cache-login path is only reachable when the config has loaded. With sdkConfig
            // null, a cached user is ignored and the normal path is taken.
            if (user != null) {
                //如果有则跳转快速登录页面
                Router.getInstance().build("/emailLogin/CacheLoginActivity")
                        .withString("access_key", user.getAccessKey())
                        .withInt("login_type", user.getLoginType())
                        .navigation();
                return;
            }
        }
        if (GameModel.isSilentLogin()) {
            //如果是密匙登录（无登陆页）===== uniq登录方式,
            new TouristLoginHelperV2(activity).touristLoginV2();
        } else {
            //如果是普通登录(带登陆页）进入登录页面
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        }
    }

    /**
     * Does nothing when no user is cached, so the onLogout callback fires only for an actual
     * session. The role id and name are cleared first, which makes pay(), manageSub() and
     * receiveExchangeProduct() fail with the notify-zone error until notifyZone() runs again.
     */
    @Override
    public void logout() {
        if (UserModel.getInstance().getUser() != null) {
            GameModel.setRoleId(null);
            GameModel.setRoleName(null);
            new LogoutTask().logout();
            //登出成功
            GSCallbackHelper.onLogout();
        }
    }

    /**
     * Only checks whether UserModel holds a user object. Token expiry is not checked here.
     */
    @Override
    public boolean isLogin() {
        return UserModel.getInstance().getUser() != null;
    }

    /**
     * The role fields are passed to the user center through static fields on UserCenterActivity,
     * not through the route. They stay set after the page closes, until the next call overwrites
     * them. Nothing happens when no user is cached.
     */
    @Override
    public void userCenter(String roleId, String roleName, String cpServerId, String customData) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            UserCenterActivity.mRoleId = roleId;
            // An empty or null role id is replaced by the udid and adid joined by a colon. For
            // example, udid "u1" and adid "a1" give "u1:a1". customerService() and
            // updateCSUserInfo() build the same fallback id.
            if(TextUtils.isEmpty(roleId)){
                UserCenterActivity.mRoleId = GameModel.getUdid()+":"+GameModel.getAdid();
            }
            UserCenterActivity.mRoleName = roleName;
            UserCenterActivity.mCpServerId = cpServerId;
            UserCenterActivity.mCustomData = customData;
            // 登录类型3为游客
            Router.getInstance().build("/userCenter/UserCenterActivity")
                    .withBoolean("isTourist", user.getLoginType() == 3)
                    .navigation();
        }
    }

    /**
     * Chooses the page by login type. Type 3 opens the tourist upgrade page with from_game set.
     * Any other type except -1 opens the binding page and asks it to call back. With no user, or
     * type -1, no page opens and onBindInfoViewClosed is reported at once, so the game always
     * hears back.
     */
    @Override
    public void userInformationBind() {
        User user = UserModel.getInstance().getUser();
        if (user != null && user.getLoginType() != -1) {
            if (user.getLoginType() == 3) {
                Router.getInstance().build("/userCenter/UserCenterTouristUpgradeActivity").withBoolean("from_game", true).navigation();
            } else {
                Router.getInstance().build("/userInforBind/UserInformationBindingActivity").withBoolean("needCallBack", true).navigation();
            }
        } else {
            GSCallbackHelper.onBindInfoViewClosed();
        }
    }

    /**
     * Passes the URL to the notice page unchanged. Nothing here checks it or requires a logged-in
     * user.
     */
    @Override
    public void showNotice(String newsUrl) {
        Router.getInstance().build("/web/NotificationActivity").withString("url", newsUrl).navigation();
    }

    @Override
    public void recaptcha(String url, RecaptchaWindType type, RecaptchaResultCallBack callBack) {
        RecaptchaManager.recaptcha(url, type, callBack);
    }

    @Override
    public void probeNetwork(Context context, NetworkProbeListener listener) {
        GscNetworkProbeHelper.probeNetwork(context, listener);
    }

    /**
     * Opens the questionnaire page with the given role and server ids, only for a logged-in user.
     * With no user the call is silently ignored and no callback fires.
     */
    @Override
    public void questionnaire(String roleId, String cpServerId) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            Router.getInstance().build("/web/QuestionnaireActivity")
                    .withString("role_id", roleId)
                    .withString("cp_server_id", cpServerId)
                    .navigation();
        }
    }


    /**
     * Reports through callbacks instead of a return value. Without a user it sends failure code 10
     * with a localised message. Otherwise it sends a Bundle holding the user's ids, tokens and
     * avatars. login_type is stored as an int, while the expiry is converted to a string.
     */
    @Override
    public void userInfo() {
        User user = UserModel.getInstance().getUser();
        if (user == null) {
            GSCallbackHelper.onGetUserInfoFailed(10,
                    mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout")));
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("uid", user.getUid());
            bundle.putString("username", user.getuName());
            bundle.putString("access_token", user.getAccessKey());
            bundle.putString("expire_times", String.valueOf(user.getExpires()));
            bundle.putString("refresh_token", user.getRefreshToken());
            bundle.putString("avatar", user.getFace());
            bundle.putString("s_avatar", user.getsFace());
            bundle.putInt("login_type", user.getLoginType());
            bundle.putString("id_token", user.getIdToken());
            GSCallbackHelper.onGetUserInfoSuccess(bundle);
        }
    }

    /**
     * Stores the server name, role id and role name in GameModel, then reports them with the
     * user's access key. The stored role name is what pay(), manageSub() and
     * receiveExchangeProduct() check, so a game must call this after login and before paying. With
     * no user, nothing is stored.
     */
    @Override
    public void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName) {
        User user = UserModel.getInstance().getUser();
        if (user != null) {
            GameModel.setServerName(serverName);
            GameModel.setRoleId(roleId);
            GameModel.setRoleName(roleName);
            new NotifyZoneTask().notifyZone(serverName, roleId, roleName, cpServerId, cpServerName, user.getAccessKey());
        }
    }

    /**
     * Reports role creation to the server task and the ad helper, only when a user is logged in.
     * Unlike notifyZone(), it does not store the role in GameModel, so it does not unlock payment.
     */
    @Override
    public void createRole(String roleId, String roleName, String cpServerId, String cpServerName) {
        if (UserModel.getInstance().getUser() != null) {
            new CreateRoleTask().createRole(roleId, roleName, cpServerId, cpServerName);
            AdHelper.createRole(mContext, roleId);
        }
    }


    /**
     * Checks run in order: first the user, then the role name. Each failure is recorded with
     * CollectionApi, using status 4 for no user and 5 for no role, together with the same -9999
     * code, and then reported through onPayFailed. Only when both checks pass does the ad helper
     * record the pay start and PayHelper run with the cached user's uid and name.
     */
    @Override
    public void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData data, String notifyUrl, String extensionInfo, GpPayType payType) {
        OperationsTrackDataApi.apiEvent("pay","start", OperationsTrackDataApi.createStringHashMap("out_trade_no",outTradeNo));
        // The trade number is stored globally before any check, so it is updated even when the
        // payment fails at once below.
        GlobalPayConstant.globalOutTradeNo = outTradeNo;
        // Any exception thrown while building or recording the method trace is dropped, so tracing
        // can never stop the payment flow.
        try {
            MethodTrackApi.trackMethod("pay", "cpServerId:", cpServerId, ",cpServerName:", cpServerName, ",outOrderNo:", outTradeNo, ",payData:", data != null ? data.toString() : "",
                    ",notifyUrl:", notifyUrl, ",extensionInfo:", extensionInfo, ",gpPayType:", payType != null ? payType.name() : "");
        } catch (Exception e) {
        }
        if (!(UserModel.getInstance().getUser() != null)) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.pay(data.getProductId(), outTradeNo, "", "", 4,
                    errorMsg, -9999, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOT_LOGIN, errorMsg);
        } else if (TextUtils.isEmpty(GameModel.getRoleName())) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
            CollectionApi.pay(data.getProductId(), outTradeNo, "", "", 5, errorMsg,
                    -9999, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOTIFY_ZONE_FIRST, errorMsg);
        } else {
            AdHelper.startPay(mContext);
            PayHelper payHelper = new PayHelper();
            User user = UserModel.getInstance().getUser();
            payHelper.pay(user.getUid(), user.getuName(), cpServerId, cpServerName, outTradeNo, data, notifyUrl, extensionInfo, payType);

        }
    }

    /**
     * Convenience overload: wraps the JSON string in CommonPayData and runs the same checks and
     * flow as the typed pay().
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo, String payDataJson, String notifyUrl, String extensionInfo, GpPayType payType) {
        pay(cpServerId, cpServerName, outTradeNo, new CommonPayData(payDataJson), notifyUrl, extensionInfo, payType);
    }

    /**
     * Uses the same two checks as pay(), with status 4 and 5 recorded through gManageSub, and
     * reports failure through the pay-failure callback. Unlike pay(), it does not notify the ad
     * helper before handing off to PayHelper.
     */
    @Override
    public void manageSub(Activity activity, String subsId) {
        if (!(UserModel.getInstance().getUser() != null)) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.gManageSub(subsId, 4,
                    errorMsg, -9999, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOT_LOGIN, errorMsg);
        } else if (TextUtils.isEmpty(GameModel.getRoleName())) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
            CollectionApi.gManageSub(subsId, 5, errorMsg,
                    -9999, "");
            GSCallbackHelper.onPayFailed(PayConstants.PAY_RESULT_NOTIFY_ZONE_FIRST, errorMsg);
        } else {
            PayHelper payHelper = new PayHelper();
            payHelper.manageSub(activity, subsId);
        }
    }

    /**
     * Builds the agreement URL with type=3 and the region, then opens it full screen. For example,
     * regionType 2 and a stored region group 5 give loginContractHost +
     * "/userAgreement.html?game_id=<appId>&type=3&cp_server_area=2&region_group_id=5". When
     * is0421PlatForm() is true, the path becomes "/sdk/userAgreement/".
     */
    @Override
    public void showUserAgreement(int regionType) {
        String url = Host.loginContractHost + "/userAgreement.html?game_id=" + GameModel.getAppId() + "&type=3&cp_server_area=" + regionType;
        if (GameModel.getCurrentPlatform().is0421PlatForm()) {
            url = Host.loginContractHost + "/sdk/userAgreement/?game_id=" + GameModel.getAppId() + "&type=3&cp_server_area=" + regionType;
        }
        int currentRegionId = GameSpUtils.getInstance().getInt("current_region_group_id");
        // A negative stored region group id leaves out the region_group_id parameter completely.
        if (currentRegionId >= 0) {
            url = url + "&region_group_id=" + currentRegionId;
        }
        Router.getInstance().build("/web/AgreementFullActivity")
                .withString("url", url)
                .navigation();
    }

    /**
     * Same URL rules as showUserAgreement(), with type=4 instead of type=3.
     */
    @Override
    public void showPrivacyPolicy(int regionType) {
        String url = Host.loginContractHost + "/userAgreement.html?game_id=" + GameModel.getAppId() + "&type=4&cp_server_area=" + regionType;
        if (GameModel.getCurrentPlatform().is0421PlatForm()) {
            url = Host.loginContractHost + "/sdk/userAgreement/?game_id=" + GameModel.getAppId() + "&type=4&cp_server_area=" + regionType;
        }
        int currentRegionId = GameSpUtils.getInstance().getInt("current_region_group_id");
        if (currentRegionId >= 0) {
            url = url + "&region_group_id=" + currentRegionId;
        }
        Router.getInstance().build("/web/AgreementFullActivity")
                .withString("url", url)
                .navigation();
    }

    /**
     * Does nothing before init() has run. The page-view event is recorded only when navigation did
     * not throw.
     */
    @Override
    public void showGameTerms() {
        if (isInit) {//初始化成功
            try {
                Router.getInstance().build("/loginMenu/PreLoginContractsActivity").navigation();
                TrackDataApi.pageViewEvent("game_terms","trigger");
            } catch (Exception ignored) {
                /*异常不需要处理*/
            }
        }
    }

    /**
     * Without a user, the failure is recorded and reported with code 4. Otherwise PayHistoryTask
     * receives the query as given. Its success path records the page token returned by the server,
     * while its failure path records the token the caller sent, and each then calls the matching
     * game callback.
     */
    @Override
    public void queryHistoryOrders(int queryPeriod, long finishedTimeStart, long finishedTimeEnd, int pageSize, String pageToken) {
        if (!(UserModel.getInstance().getUser() != null)) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.queryOrders(false, 4,
                    errorMsg, finishedTimeStart, finishedTimeEnd, pageSize, pageToken);
            GSCallbackHelper.onQueryHistoryOrdersFail(4, errorMsg);
        } else {
            PayHistoryTask task = new PayHistoryTask();
            task.execute(queryPeriod, finishedTimeStart, finishedTimeEnd, pageSize, pageToken, new HistoryOrderListener() {
                @Override
                public void onSuccess(String orderInfos, String token) {
                    CollectionApi.queryOrders(true, 0, "", finishedTimeStart, finishedTimeEnd,
                            pageSize, token);
                    GSCallbackHelper.onQueryHistoryOrdersSuccess(orderInfos, token);
                }

                @Override
                public void onFailed(int stateCode, String errorMsg) {
                    CollectionApi.queryOrders(false, stateCode, errorMsg, finishedTimeStart, finishedTimeEnd,
                            pageSize, pageToken);
                    GSCallbackHelper.onQueryHistoryOrdersFail(stateCode, errorMsg);
                }
            });
        }
    }

    /**
     * Requires neither a login nor a role, unlike receiveExchangeProduct(). It relies on mContext
     * having been set by init().
     */
    @Override
    public void queryExchangeProducts() {
        GoogleExchangeHelper helper = new GoogleExchangeHelper();
        helper.queryExchangeProducts(mContext);
    }

    /**
     * Uses the same two checks as pay(), but a missing user is given code 3 instead of 4, both in
     * the collection record and in the callback. A missing role uses code 5.
     */
    @Override
    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo) {
        if (!(UserModel.getInstance().getUser() != null)) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_user_not_login_or_login_timeout"));
            CollectionApi.receive(productId, outTradeNo, "", "", 3, errorMsg, -9999, "");
            GSCallbackHelper.onReceiveExchangeProductFail(3, errorMsg);
        } else if (TextUtils.isEmpty(GameModel.getRoleName())) {
            String errorMsg = mContext.getString(ResourceUtil.getStringId(mContext, "gs_string_notify_zone_before_pay"));
            CollectionApi.receive(productId, outTradeNo, "", "", 5, errorMsg, -9999, "");
            GSCallbackHelper.onReceiveExchangeProductFail(5, errorMsg);
        } else {
            GoogleExchangeHelper helper = new GoogleExchangeHelper();
            helper.receiveExchangeProduct(mContext, cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
        }
    }

    @Override
    public void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AdHelper.appsflyerTrackEvent(context, eventName, eventValues);
    }

    @Override
    public void firebaseTrackEvent(Context context, String eventName, Map<String, Object> eventValues) {
        AdHelper.firebaseTrackEvent(context, eventName, eventValues);
    }

    @Override
    public void internalTrackEvent(String category, String action, String label, Map<String, Object> extParams) {
        TrackDataApi.internalTrackEvent(category, action, label, extParams);
    }

    /**
     * With an empty uid, the customer-service user id falls back to "udid:adid", as in
     * userCenter(). A page view with type "2" is recorded after the FAQ screen opens.
     */
    @Override
    public void customerService(Activity activity, String uid, String userName, String serverId, String customData) {
        String userId = TextUtils.isEmpty(uid) ? GameModel.getUdid()+":"+GameModel.getAdid() : uid;
        AiHelpService.INSTANCE.showAllFAQSections(activity, userId, userName, serverId, customData);
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(2));
        TrackDataApi.pageViewEvent("cs","trigger",map);
    }

    @Override
    public void fetchUnreadMessageCount(MessageCountArrivedCallback callback) {
        AiHelpService.INSTANCE.fetchUnreadMessageCount(callback);
    }

    /**
     * Uses the same uid fallback as customerService(). The last two arguments are always empty
     * strings from here.
     */
    @Override
    public void updateCSUserInfo(String uid, String userName, String serverId, String customData) {
        String userId = TextUtils.isEmpty(uid) ? GameModel.getUdid()+":"+GameModel.getAdid() : uid;
        AiHelpService.INSTANCE.updateUserInfo(userId, userName, serverId, customData, "", "");
    }

    @Override
    public void addCallback(GSCallback callback) {
        GSCallbackHelper.addCallback(callback);
    }

    @Override
    public void appOnline(Activity activity) {
        DataCollect.getInstance().appOnline(activity);
    }

    @Override
    public void appOffline(Activity activity) {
        DataCollect.getInstance().appOffline(activity);
    }

    /**
     * Teardown order: data collection is told first, then the login callback registered by init()
     * is removed. Skynet plugins stop only if Skynet is installed, and the license service is
     * released last.
     */
    @Override
    public void appDestroy(Activity activity) {
        DataCollect.getInstance().appDestroy(activity);
        dcDestroy(activity);
        if (Skynet.isInstalled()) {
            Skynet.with().stopAllPlugins();
        }
        LicenseService.INSTANCE.onDestroy();
    }

    @Override
    public void facebookShare(Activity activity, String content) {
        ShareHelper.facebookShare(activity, content);
    }

    @Override
    public void facebookShare(Activity activity, Uri uri) {
        ShareHelper.facebookShare(activity, uri);
    }

    @Override
    public void facebookSnapShare(Activity activity, Uri uri) {
        ShareHelper.facebookSnapShare(activity, uri);
    }

    @Override
    public void facebookGroupShare(Activity activity, String content, String webUrl) {
        ShareHelper.facebookGroupShare(activity, content, webUrl);
    }

    @Override
    public void facebookGroupShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.facebookGroupShare(activity, uri, webUrl);
    }

    @Override
    public void twitterShare(Activity activity, String content, String webUrl) {
        ShareHelper.twitterShare(activity, content, webUrl);
    }

    @Override
    public void twitterShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.twitterShareImage(activity, uri, webUrl);
    }

    @Override
    public void twitterShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareHelper.twitterShareVideo(activity, uri, webUrl);
    }

    @Override
    public void lineShare(Activity activity, String content, String webUrl) {
        ShareHelper.lineShare(activity,content,webUrl);
    }

    @Override
    public void lineShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.lineShare(activity,uri,webUrl);
    }

    @Override
    public void whatsAppShare(Activity activity, String content, String webUrl) {
        ShareHelper.whatsAppShare(activity,content,webUrl);
    }

    @Override
    public void whatsAppShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.whatsAppShare(activity,uri,webUrl);
    }

    @Override
    public void kakaoShare(Activity activity, String content, String webUrl) {
        ShareHelper.kakaoShare(activity,content,webUrl);
    }

    @Override
    public void kakaoShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.kakaoShare(activity,uri,webUrl);
    }


    @Override
    public void telegramShare(Activity activity, String content, String webUrl) {
        ShareHelper.telegramShare(activity,content,webUrl);
    }

    @Override
    public void telegramShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.telegramShare(activity,uri,webUrl);
    }

    @Override
    public void telegramShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareHelper.telegramShareVideo(activity,uri,webUrl);
    }

    @Override
    public void tikTokShareImage(Activity activity, Uri uri) {
        ShareHelper.tikTokShareImage(activity, uri);
    }

    @Override
    public void tikTokShareVideo(Activity activity, Uri uri) {
        ShareHelper.tikTokShareVideo(activity, uri);
    }

    @Override
    public void instagramShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.instagramShare(activity, uri, webUrl);
    }

    @Override
    public void instagramShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareHelper.instagramShareVideo(activity, uri, webUrl);
    }

    @Override
    public void threadsShare(Activity activity, String content, String webUrl) {
        ShareHelper.threadsShare(activity, content, webUrl);
    }

    @Override
    public void threadsShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.threadsShare(activity, uri, webUrl);
    }

    @Override
    public void threadsShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareHelper.threadsShareVideo(activity, uri, webUrl);
    }

    @Override
    public void vkShare(Activity activity, String content, String webUrl) {
        ShareHelper.vkShare(activity, content, webUrl);
    }

    @Override
    public void vkShare(Activity activity, Uri uri, String webUrl) {
        ShareHelper.vkShare(activity, uri, webUrl);
    }

    @Override
    public void vkShareVideo(Activity activity, Uri uri, String webUrl) {
        ShareHelper.vkShareVideo(activity, uri, webUrl);
    }

    /**
     * Prefers the udid already held by GameModel. When that is empty it asks HwIdHelper, trying
     * the stored application context first and then the caller's context. It uses "" only when
     * both are null. An exception from HwIdHelper is dropped, and the value from GameModel is
     * returned unchanged. Every result is recorded through MethodTrackApi.
     */
    @Override
    public String getUDID(Context context) {
        String udid = GameModel.getUdid();
        if (TextUtils.isEmpty(udid)) {
            try {
                if (mContext != null) {
                    udid = HwIdHelper.getUdid(mContext);
                } else if (context != null) {
                    udid = HwIdHelper.getUdid(context);
                } else {
                    udid = "";
                }
            } catch (Exception e) {
            }
        }
        MethodTrackApi.trackMethod("getUDID", "udid", udid);
        return udid;
    }

    /**
     * Returns the current trace id from TraceId and records it through MethodTrackApi. The context
     * argument is not used.
     */
    @Override
    public String getTraceID(Context context) {
        String traceId = TraceId.getInstance().getTraceId();
        MethodTrackApi.trackMethod("getTraceID", "traceId", traceId);
        return traceId;
    }


    //切换账号
    @Override
    public void switchAccount() {
        if (UserModel.getInstance().getUser() != null) {
            GameModel.setRoleId(null);
            GameModel.setRoleName(null);
            new LogoutTask().logoutWithLoginType();
            LogUtils.d("LogoutTask", "logout");
            GSCallbackHelper.onSwitchAccount();
            LoginService.INSTANCE.jumpToLoginMenuWithLoginRecord(2);
        }
    }


    /**
     * Reads only the locally saved flag. It is true only when the stored value is 1, and a key
     * that was never written counts as 0, which means off.
     */
    @Override
    public boolean getNightPushEnabled() {
        int status = GameSpUtils.getInstance().getInt("night_agreement_status", 0);
        return status == 1;
    }

    /**
     * Saves the choice locally before sending it, so getNightPushEnabled() reflects it even if the
     * request fails. The body sends agreement_data as a JSON object, for example {"6":1} when
     * turned on, plus a millisecond timestamp. The empty StringCallback ignores the server's
     * reply.
     */
    @Override
    public void setNightPushEnabled(boolean isOn) {
        Map<String, String> params = new HashMap<>(2);
        JsonObject agreementStatusMap = new JsonObject();
        GameSpUtils.getInstance().putInt("night_agreement_status", isOn ? 1 : 0);
        // 协议类型6对应夜间推送
        agreementStatusMap.addProperty(String.valueOf(6), Integer.valueOf(isOn ? 1 : 0));
        params.put("agreement_data", agreementStatusMap.toString());
        params.put("ts", String.valueOf(System.currentTimeMillis()));
        //发送http请求
        NetworkUtil.execute(Host.contractsConfigHostV2, "/gapi/client/sync_agreement_status",
                params, new StringCallback());
    }

    @Override
    public void queryProductSkuDetails(Context context, ArrayList<String> productIds, GpPayType payType) {
        // Makes two calls in a row: first the listed ids, flagged as subscriptions only when
        // payType is SUBS (a null payType counts as not SUBS), then the no-argument overload.
        PayService.INSTANCE.queryProductSkuDetails(context, productIds, payType == GpPayType.SUBS);
        PayService.INSTANCE.queryProductSkuDetails(context);
    }

    /**
     * dc登录事件回调
     */
    private void dcInit(Activity activity) {
        // Registered under the key "login" on every init() call. The callback captures the
        // activity from that call and, when the login event arrives, builds the data-collection
        // parameters from GameModel's merchant, app and server ids plus the uid and mid from the
        // event bundle.
        GlobalCallbackManager.getInstance().registerCallback("login", new GlobalCallbackManager.DataCallback() {
            @Override
            public void callback(Bundle data) {
                LogUtils.d("dcInit", "start dcInit");
                DataParamsModel dataParamsModel = new DataParamsModel();
                dataParamsModel.setMerchant_id(GameModel.getMerchantId());
                dataParamsModel.setApp_id(GameModel.getAppId());
                dataParamsModel.setServer_id(GameModel.getServerId());
                String uid = data.getString("uid");
                String mid = data.getString("mid");
                dataParamsModel.setUid(uid);
                dataParamsModel.setMid(mid);
                DataCollect.getInstance().dCInit(activity, dataParamsModel);
                LogUtils.d("dcInit", "dcInit success");
            }
        });
    }

    /**
     * 取消注册dc回调
     */
    private void dcDestroy(Activity activity) {
        // Removes by the same "login" key that dcInit() uses. It is called from appDestroy(), and
        // the activity argument is not used.
        GlobalCallbackManager.getInstance().removeCallback("login");
    }

    //存档sdk
    @Override
    public void openArchiveManager(Activity activity, String title, String subInfo, long maxSize, GSGameSdkCallbackListener callbackListener) {
        // The cloud-save calls below go straight to CloudStorageHelper, which init() set up with
        // the app id, version, channel and cloudStorageHost. They depend on init() having run
        // first.
        CloudStorageHelper.openArchiveManager(activity, title, subInfo, maxSize, callbackListener);
    }

    @Override
    public void fetchArchiveInfo(Activity activity, GSGameSdkCallbackListener callbackListener) {
        CloudStorageHelper.fetchArchiveInfo(activity, callbackListener);
    }

    @Override
    public void uploadArchive(Activity activity, String archiveFileName, String archiveName, long archiveSize, String archiveContent, GSGameSdkCallbackListener callbackListener) {
        CloudStorageHelper.uploadArchive(activity, archiveFileName, archiveName, archiveSize, archiveContent, callbackListener);
    }

    @Override
    public void downloadArchive(Activity activity, String archiveFileName, String archiveId, GSGameSdkCallbackListener callbackListener) {
        CloudStorageHelper.downloadArchive(activity, archiveFileName, archiveId, callbackListener);
    }

    @Override
    public void deleteArchive(Activity activity, String archiveFileName, GSGameSdkCallbackListener callbackListener) {
        CloudStorageHelper.deleteArchive(activity, archiveFileName, callbackListener);
    }

    /**
     * When the config has not loaded or user messages are switched off, it answers at once with
     * onSuccess(false) and makes no request. A null callback is tolerated on this path.
     */
    @Override
    public void fetchUserMessages(IUserMessagesCallback callback) {
        if (GameModel.sdkConfig != null && GameModel.sdkConfig.isConfigEnableUserMessageOpen()) {
            UserCenterService.INSTANCE.fetchUserMessages(callback);
        } else {
            if(callback != null)callback.onSuccess(false);
        }
    }

    @Override
    public void fetchUserBindInfor(IUserBindInforCallback callback) {
        UserInformationService.INSTANCE.fetchUserBindInfor(callback);
    }

    /**
     * Returns with no callback when either argument is null. Otherwise it sets up the location
     * bridge with the app id and key, then queries each configured domain host at
     * "/sdk/api/location". The result is recorded before it is passed on, and a null info is
     * recorded as an empty string.
     */
    @Override
    public void getLocationInfo(Activity activity, LocationManagerCallback callback) {
        if (activity == null || callback == null) {
            return;
        }
        LocationBridge.init(activity,GameModel.getAppId(),GameModel.getAppKey(),"global_0421",PlatformConstant.getSdkVersion());
        LocationBridge.getLocationInfo(activity, Host.domainHost.toArray(new String[0]), "/sdk/api/location", (error, info) -> {
            if (callback != null) {
                OperationsTrackDataApi.apiEvent("location_info","result",
                        OperationsTrackDataApi.createStringHashMap("location_info",info != null ? info.toString() : ""));
                callback.onLocationCallback(error, info);
            }
        });
    }

    @Override
    public void openThirdApp(Context context, String appUrl, String webUrl) {
        OpenAppUtils.openThirdApp(context, appUrl, webUrl);
    }

    /**
     * Returns the field as it stands, with no request or wait.
     */
    @Override
    public String fetchLoginCountryDataString() {
        return GameModel.countryListString;
    }

    @Override
    public void getUserVerificationInfo(Activity activity, GSGameSdkCallbackListener callbackListener) {
        VerificationInfoTask.getVerificationInfo(activity, callbackListener);
    }

    //日历提醒相关接口实现
    @Override
    public void requestCalendarPermission(Activity activity, String reminderTitle, GSGameSdkCallbackListener callbackListener) {
        CalendarReminderService.INSTANCE.requestCalendarPermission(activity, reminderTitle, callbackListener);
    }

    @Override
    public void addCalendarReminder(Activity activity, String reminderTitle, String reminderMessage, long startTime, long endTime, int aheadTime, GSGameSdkCallbackListener callbackListener) {
        CalendarReminderService.INSTANCE.addCalendarReminder(activity, reminderTitle, reminderMessage, startTime, endTime, aheadTime, callbackListener);
    }

    @Override
    public void requestCalendarPermissionAndAddReminder(Activity activity, String reminderTitle, String reminderMessage, long startTime, long endTime, int aheadTime, GSGameSdkCallbackListener callbackListener) {
        CalendarReminderService.INSTANCE.requestCalendarPermissionAndAddReminder(activity, reminderTitle, reminderMessage, startTime, endTime, aheadTime, callbackListener);
    }

    @Override
    public void checkCalendarPermission(Activity activity, String reminderTitle, GSGameSdkCallbackListener callbackListener) {
        CalendarReminderService.INSTANCE.checkCalendarPermission(activity, reminderTitle, callbackListener);
    }

}

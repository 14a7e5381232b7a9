/*
 * Forwards a game's calls into the SDK through one lazily created singleton: most methods pass
 * straight to the GameSDKImpl captured at construction, and the rest go to service singletons
 * (payments, premium support, push authorization, crash reporting, QR login, translation, web
 * containers). Nearly every public method first records its own name and arguments through
 * MethodTrackApi.trackMethod as alternating key and value strings, then delegates, and results
 * return through the callback or listener the caller supplied. The QR-login flow holds most of the
 * logic kept here. It scans, registers result handlers in CallbackManager under fixed keys, then
 * asks the scan service to check the code, and those handlers report to the caller or restart the
 * scan.
 */
package com.gs.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.base.commonlib.callback.CallbackManager;
import com.base.commonlib.toast.ToastUtils;
import com.gs.android.base.application.ApplicationUtils;
import com.gs.android.base.application.CommonActivityUtils;
import com.gs.android.base.callbacklistener.CallbackListener;
import com.gs.android.base.callbacklistener.GsGameSdkError;
import com.gs.android.base.callbacklistener.MessageCallback;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GameSdkCallbackListener;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.events.EventListener;
import com.gs.android.base.events.GsLogicEventHelper;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.screenMonitor.ScreenMonitorManager;
import com.gs.android.base.service.AppsFlyerService;
import com.gs.android.base.service.FireBaseService;
import com.gs.android.base.service.GameAppraisalService;
import com.gs.android.base.service.LoginQRScanService;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.base.service.PayService;
import com.gs.android.base.service.PushAuthService;
import com.gs.android.base.trackdata.MethodTrackApi;
import com.gs.android.base.translatelanguage.TranslateMessageHelper;
import com.gs.android.base.translatelanguage.TranslateResultListener;
import com.gs.android.base.userinfor.IUserInformationCollectionCallback;
import com.gs.android.base.userinfor.UserRedDotInformationManager;
import com.gs.android.base.utils.GameExtraInfo;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.vip.VipConnectService;
import com.gs.android.common.GameSDKImpl;
import com.gs.android.pay.GpPayType;
import com.gs.webcontainer.WebContainerConfig;
import com.gs.webcontainer.WebContainerEntrance;
import com.calvalio.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Facade whose only state is the static singleton and the GameSDKImpl reference; every other value
 * lives in the impl or in the service singletons it calls.
 */
public class GameSDK {

    /**
     * volatile makes the double-checked lazy creation in getInstance publish a fully constructed
     * object, so another thread never sees a half-built instance whose mGameSDKImpl is still
     * unset.
     */
    private static volatile GameSDK sInstance;

    /**
     * Assigned once in the private constructor, and every delegating method uses this same
     * reference afterwards.
     */
    private GameSDKImpl mGameSDKImpl;

    private GameSDK() {
        // Takes the impl's own shared instance, so this facade and any other user of
        // GameSDKImpl.getInstance act on the same object.
        mGameSDKImpl = GameSDKImpl.getInstance();
    }

    /**
     * Double-checked locking. The unsynchronized first test skips the lock once an instance
     * exists, and the second test inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static GameSDK getInstance() {
        if (sInstance == null) {
            synchronized (GameSDK.class) {
                if (sInstance == null) {
                    sInstance = new GameSDK();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化
     * @param activity
     * @param merchantId
     * @param appId
     * @param serverId
     * @param appKey
     * @param callback
     */
    public void init(Activity activity, String merchantId, String appId, String serverId, String appKey, GSCallback callback) {
        // Not recorded, unlike most calls here. All six arguments, including the callback, go to
        // the impl unchanged.
        mGameSDKImpl.init(activity, merchantId, appId, serverId, appKey, callback);
    }

    public void login(Activity activity) {
        // The record-then-forward shape starts here: the call name, plus any argument values as
        // key and value pairs, is recorded before the impl runs, so the record exists even if the
        // impl call throws.
        MethodTrackApi.trackMethod("login");
        mGameSDKImpl.login(activity);
    }

    /**
     * 网络检测
     * @param context
     */
    public void probeNetwork(Context context, NetworkProbeListener listener) {
        MethodTrackApi.trackMethod("probeNetwork");
        // The listener is handed on unchanged, and probe results reach the caller only through it.
        mGameSDKImpl.probeNetwork(context, listener);
    }

    /**
     * 注销
     */
    public void logout() {
        MethodTrackApi.trackMethod("logout");
        mGameSDKImpl.logout();
    }

    /**
     * SDK是否已登录
     * @return
     */
    public boolean isLogin() {
        // Returns the impl's login state directly and records nothing, so it can be polled often
        // without adding records.
        return mGameSDKImpl.isLogin();
    }

    /**
     * 进入个人中心
     * @param cpRoleId
     * @param cpRoleName
     * @param cpServerId
     * @param extension
     */
    public void userCenter(String cpRoleId, String cpRoleName, String cpServerId, String extension) {
        // The record uses its own key names, not the parameter names. Here extension is stored
        // under "customData" and cpRoleId under "roleId", so renaming a key string changes what is
        // recorded, while renaming a parameter does not.
        MethodTrackApi.trackMethod("userCenter", "roleId", cpRoleId, "roleName", cpRoleName, "cpServerId", cpServerId,
                "customData", extension);
        mGameSDKImpl.userCenter(cpRoleId, cpRoleName, cpServerId, extension);
    }

    /**
     * 绑定邮箱入口
     * */
    public void userInformationBind() {
        MethodTrackApi.trackMethod("userInformationBind");
        mGameSDKImpl.userInformationBind();
    }

    /**
     * 公告
     * @param url
     */
    public void showNotice(String url) {
        // The URL is recorded as given, including null.
        MethodTrackApi.trackMethod("showNotice", "url", url);
        mGameSDKImpl.showNotice(url);
    }

    /**
     * 问卷调查
     * @param cpRoleId
     * @param cpServerId
     */
    public void questionnaire(String cpRoleId, String cpServerId) {
        MethodTrackApi.trackMethod("questionnaire", "roleId", cpRoleId, "cpServerId", cpServerId);
        // Only the role and server ids are recorded and forwarded; no callback is involved.
        mGameSDKImpl.questionnaire(cpRoleId, cpServerId);
    }

    public void userInfo() {
        MethodTrackApi.trackMethod("userInfo");
        mGameSDKImpl.userInfo();
    }

    public void notifyZone(String serverName, String roleId, String roleName,
                           String cpServerId, String cpServerName) {
        // Not recorded. Both serverName and cpServerName are passed through unchanged, in the same
        // order as the parameters.
        mGameSDKImpl.notifyZone(serverName, roleId, roleName, cpServerId, cpServerName);
    }

    /**
     * cp游戏内创建角色时调用此方法
     *
     * @param roleId 角色Id
     * @param roleName 角色名称
     * @param cpServerId 服务器Id
     * @param cpServerName 服务器名称
     */
    public void createRole(String roleId, String roleName, String cpServerId, String cpServerName) {
        // Each of the four role fields is recorded under its own key before the role creation is
        // forwarded.
        MethodTrackApi.trackMethod("createRole", "roleId", roleId, "roleName", roleName, "cpServerId", cpServerId,
                "cpServerName", cpServerName);
        mGameSDKImpl.createRole(roleId, roleName, cpServerId, cpServerName);
    }

    /**
     * 发起支付
     *
     * @param cpServerId - string (游戏内区服ID)
     * @param cpServerName - string (游戏内区服名称)
     * @param outTradeNo - string (充值订单ID)
     * @param productId - string (商品ID)
     * @param notifyUrl - string (支付结果通知地址)
     * @param extensionInfo - string (订单的自定义参数)
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo,
                    String productId, String notifyUrl, String extensionInfo) {
        // Fixes the purchase type to GpPayType.INAPP. The seven-argument overload further down
        // lets the caller choose the type instead. No pay overload records the call.
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, GpPayType.INAPP);
    }

    /**
     * 发起支付
     *
     * @param cpServerId - string (游戏内区服ID)
     * @param cpServerName - string (游戏内区服名称)
     * @param outTradeNo - string (充值订单ID)
     * @param commonPayData
     * @param notifyUrl - string (支付结果通知地址)
     * @param extensionInfo - string (订单的自定义参数)
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData commonPayData,
                    String notifyUrl, String extensionInfo) {
        // Same as the product-id overload, except the product is described by a CommonPayData
        // object. The type is again fixed to INAPP.
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, commonPayData, notifyUrl, extensionInfo, GpPayType.INAPP);
    }

    public void manageSub(Activity activity, String skuId) {
        // The sku id is recorded under the key "productId", matching the key used for product ids
        // elsewhere in this class.
        MethodTrackApi.trackMethod("manageSub", "productId", skuId);
        mGameSDKImpl.manageSub(activity, skuId);
    }

    /**
     * The six-argument pay methods above are exactly these overloads called with GpPayType.INAPP,
     * so any change to the argument order must be made in both places.
     */
    public void pay(String cpServerId, String cpServerName, String outTradeNo,
                    String productId, String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo, gpPayType);
    }

    public void pay(String cpServerId, String cpServerName, String outTradeNo, CommonPayData commonPayData,
                    String notifyUrl, String extensionInfo, GpPayType gpPayType) {
        mGameSDKImpl.pay(cpServerId, cpServerName, outTradeNo, commonPayData, notifyUrl, extensionInfo, gpPayType);
    }

    /**
     * 打开用户协议
     */
    public void showUserAgreement(int countryKey) {
        // countryKey is turned into text with String.valueOf only for the record, stored as
        // "cpServerArea". The impl still receives the int.
        MethodTrackApi.trackMethod("showUserAgreement", "cpServerArea", String.valueOf(countryKey));
        mGameSDKImpl.showUserAgreement(countryKey);
    }

    /**
     * 打开隐私协议
     */
    public void showPrivacyPolicy(int countryKey) {
        MethodTrackApi.trackMethod("showPrivacyPolicy", "cpServerArea", String.valueOf(countryKey));
        mGameSDKImpl.showPrivacyPolicy(countryKey);
    }

    /**
     * 打开游戏协议
     */
    public void showGameTerms() {
        // No arguments, so only the call name is recorded.
        MethodTrackApi.trackMethod("showGameTerms");
        mGameSDKImpl.showGameTerms();
    }

    /**
     * 查询历史订单
     * @param startTimestamp 起始时间
     * @param endTimeStamp 结束时间
     * @param limit 查询数量
     * @param nextPageToken 下一页的分页标记
     */
    public void queryHistoryOrders(long startTimestamp, long endTimeStamp, int limit, String nextPageToken) {
        // The impl always takes a period type plus a time range. This overload fills the period
        // with -1, so (1000L, 2000L, 20, null) becomes (-1, 1000L, 2000L, 20, null). Neither
        // history overload records the call.
        mGameSDKImpl.queryHistoryOrders(-1, startTimestamp, endTimeStamp, limit, nextPageToken);
    }

    /**
     * 查询历史订单
     * @param periodType 历史时间段类型
     * @param limit 查询数量
     * @param nextPageToken 下一页的分页标记
     */
    public void queryHistoryOrders(int periodType, int limit, String nextPageToken) {
        // Mirror of the overload above: both timestamps become -1L, so (3, 50, "t") reaches the
        // impl as (3, -1L, -1L, 50, "t").
        mGameSDKImpl.queryHistoryOrders(periodType, -1L, -1L, limit, nextPageToken);
    }

    /**
     * 查询可兑换商品列表
     */
    public void queryExchangeProducts() {
        MethodTrackApi.trackMethod("queryExchangeProducts");
        mGameSDKImpl.queryExchangeProducts();
    }

    /**
     * 领取兑换商品
     */
    public void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo,
                                          String productId, String notifyUrl, String extensionInfo) {
        // Every order field is recorded under its own key before the receive request is forwarded.
        MethodTrackApi.trackMethod("receiveExchangeProduct", "cpServerId", cpServerId, "cpServerName", cpServerName,
                "outTradeNo", outTradeNo, "productId", productId, "notifyUrl", notifyUrl, "extensionInfo",
                extensionInfo);
        mGameSDKImpl.receiveExchangeProduct(cpServerId, cpServerName, outTradeNo, productId, notifyUrl, extensionInfo);
    }

    public void appsflyerTrackEvent(Context context, String eventName, Map<String, Object> params) {
        // Event tracking to the attribution service is forwarded without being recorded itself.
        mGameSDKImpl.appsflyerTrackEvent(context, eventName, params);
    }

    public void getShareForReferralLinkWithHost(HashMap<String, String> params, Callback callback) {
        // A null map is recorded as the text "null" instead of calling toString on null. The
        // request bypasses the impl and goes to the AppsFlyerService singleton directly.
        MethodTrackApi.trackMethod("getShareForReferralLinkWithHost","params", params != null ? params.toString() : "null");
        AppsFlyerService.INSTANCE.getShareForReferralLinkWithHost(params, callback);
    }

    public void firebaseTrackEvent(Context context, String eventName, Map<String, Object> params) {
        // Like the other event-tracking forwards, this is not recorded itself, so event traffic
        // does not also appear as method records.
        mGameSDKImpl.firebaseTrackEvent(context, eventName, params);
    }

    public void internalTrackEvent(String eventKey, String projectId, String cpProjectId, Map<String, Object> params) {
        mGameSDKImpl.internalTrackEvent(eventKey, projectId, cpProjectId, params);
    }

    /**
     * Records the role fields with the same keys as userCenter ("customData" for extension), then
     * forwards with the Activity first.
     */
    public void customerService(Activity activity, String cpRoleId, String cpRoleName, String cpServerId, String extension) {
        MethodTrackApi.trackMethod("customerService", "roleId", cpRoleId, "roleName", cpRoleName, "cpServerId", cpServerId,
                "customData", extension);
        mGameSDKImpl.customerService(activity,cpRoleId, cpRoleName, cpServerId, extension);
    }

    public void fetchUserMessages(IUserMessagesCallback callback) {
        MethodTrackApi.trackMethod("fetchUserMessages");
        // Copies the field into a local and skips the call when it is null. In that case the
        // callback is never invoked, so the caller gets no answer at all.
        GameSDKImpl gameSDK = this.mGameSDKImpl;
        if (gameSDK != null) gameSDK.fetchUserMessages(callback);
    }

    public void fetchUserBindInfor(IUserBindInforCallback callback) {
        MethodTrackApi.trackMethod("fetchUserBindInfor");
        // Same null guard as fetchUserMessages: a missing impl means no call and no callback.
        GameSDKImpl gameSDK = this.mGameSDKImpl;
        if (gameSDK != null) gameSDK.fetchUserBindInfor(callback);
    }

    public void fetchUnreadMessageCount(MessageCountArrivedCallback callback) {
        MethodTrackApi.trackMethod("fetchUnreadMessageCount");
        // Unlike the two fetch methods above, this one dereferences the impl without a null test.
        mGameSDKImpl.fetchUnreadMessageCount(callback);
    }

    public void updateCSUserInfo(String cpRoleId, String cpRoleName, String cpServerId, String extension) {
        MethodTrackApi.trackMethod("updateCSUserInfo", "roleId", cpRoleId, "roleName", cpRoleName, "cpServerId", cpServerId,
                "customData", extension);
        // Uses the same keys as customerService, so records for the two calls can be compared
        // field by field.
        mGameSDKImpl.updateCSUserInfo(cpRoleId, cpRoleName, cpServerId, extension);
    }

    /**
     * 注册sdk回调
     *
     * @param callback 用户登录，登出回调
     */
    public void addCallback(GSCallback callback) {
        // The listener goes straight to the impl, which keeps it. This facade holds no list of its
        // own.
        mGameSDKImpl.addCallback(callback);
    }

    /**
     * app版本数据上报
     */
    public void appOnline(Activity activity) {
        // appOnline, appOffline and appDestroy pass the Activity to the impl without recording
        // anything.
        mGameSDKImpl.appOnline(activity);
    }

    /**
     * app版本数据上报
     */
    public void appOffline(Activity activity) {
        mGameSDKImpl.appOffline(activity);
    }

    /**
     * app销毁的时候调用
     *
     * @param activity 当前activity
     */
    public void appDestroy(Activity activity) {
        mGameSDKImpl.appDestroy(activity);
    }

    public void recaptcha(String url, RecaptchaWindType recaptchaWindType, RecaptchaResultCallBack recaptchaResultCallBack) {
        MethodTrackApi.trackMethod("recaptcha", "url", url);
        // Only the URL is recorded. The window type and result callback are forwarded untouched,
        // and the verification outcome returns only through recaptchaResultCallBack.
        mGameSDKImpl.recaptcha(url, recaptchaWindType, recaptchaResultCallBack);
    }

    /**
     * All the share methods below have one shape: record the call with its text or media Uri and
     * web URL, then forward to the impl method of the same name. Text and Uri overloads share a
     * method name and differ only by parameter type.
     */
    public void facebookShare(Activity activity, String content) {
        MethodTrackApi.trackMethod("facebookShare", "content", content);
        mGameSDKImpl.facebookShare(activity, content);
    }

    public void facebookShare(Activity activity, Uri imageUri) {
        // Uri values are recorded through a null test, so a null Uri is stored as the text "null"
        // instead of failing inside toString.
        MethodTrackApi.trackMethod("facebookShare", "uri", imageUri != null ? imageUri.toString() : "null");
        mGameSDKImpl.facebookShare(activity, imageUri);
    }

    public void facebookSnapShare(Activity activity, Uri imageUri) {
        MethodTrackApi.trackMethod("facebookSnapShare", "uri", imageUri != null ? imageUri.toString() : "null");
        mGameSDKImpl.facebookSnapShare(activity, imageUri);
    }

    public void facebookGroupShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("facebookGroupShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.facebookGroupShare(activity, content, webUrl);
    }

    public void facebookGroupShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("facebookGroupShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.facebookGroupShare(activity, imageUri, webUrl);
    }

    public void twitterShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("twitterShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.twitterShare(activity, content, webUrl);
    }

    public void twitterShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("twitterShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.twitterShare(activity, imageUri, webUrl);
    }

    /**
     * Video Uris are recorded under the same "uri" key as image Uris. Only the method name
     * separates video records from image records.
     */
    public void twitterShareVideo(Activity activity, Uri videoUri,String webUrl) {
        MethodTrackApi.trackMethod("twitterShareVideo", "uri", videoUri != null ? videoUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.twitterShareVideo(activity, videoUri, webUrl);
    }

    public void lineShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("lineShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.lineShare(activity, content, webUrl);
    }

    public void lineShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("lineShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.lineShare(activity, imageUri, webUrl);
    }

    public void whatsAppShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("whatsAppShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.whatsAppShare(activity, content, webUrl);
    }

    public void whatsAppShare(Activity activity, Uri imageUri,String webUrl) {
        MethodTrackApi.trackMethod("whatsAppShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.whatsAppShare(activity, imageUri, webUrl);
    }

    public void kakaoShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("kakaoShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.kakaoShare(activity, content, webUrl);
    }

    public void kakaoShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("kakaoShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.kakaoShare(activity, imageUri, webUrl);
    }

    public void telegramShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("telegramShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.telegramShare(activity, content, webUrl);
    }

    public void telegramShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("telegramShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.telegramShare(activity, imageUri, webUrl);
    }

    public void telegramShareVideo(Activity activity, Uri videoUri, String webUrl) {
        MethodTrackApi.trackMethod("telegramShareVideo", "uri", videoUri != null ? videoUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.telegramShareVideo(activity, videoUri, webUrl);
    }

    public void instagramShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("instagramShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.instagramShare(activity, imageUri, webUrl);
    }

    public void instagramShareVideo(Activity activity, Uri videoUri, String webUrl) {
        MethodTrackApi.trackMethod("instagramShareVideo", "uri", videoUri != null ? videoUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.instagramShareVideo(activity, videoUri, webUrl);
    }

    public void threadsShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("threadsShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.threadsShare(activity, content, webUrl);
    }

    public void threadsShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("threadsShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.threadsShare(activity, imageUri, webUrl);
    }

    public void threadsShareVideo(Activity activity, Uri videoUri, String webUrl) {
        MethodTrackApi.trackMethod("threadsShareVideo", "uri", videoUri != null ? videoUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.threadsShareVideo(activity, videoUri, webUrl);
    }

    public void vkShare(Activity activity, String content, String webUrl) {
        MethodTrackApi.trackMethod("vkShare", "content", content, "webUrl", webUrl);
        mGameSDKImpl.vkShare(activity, content, webUrl);
    }

    public void vkShare(Activity activity, Uri imageUri, String webUrl) {
        MethodTrackApi.trackMethod("vkShare", "uri", imageUri != null ? imageUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.vkShare(activity, imageUri, webUrl);
    }

    public void vkShareVideo(Activity activity, Uri videoUri, String webUrl) {
        MethodTrackApi.trackMethod("vkShareVideo", "uri", videoUri != null ? videoUri.toString() : "null",
                "webUrl", webUrl);
        mGameSDKImpl.vkShareVideo(activity, videoUri, webUrl);
    }

    /**
     * The two image and video share methods here take no web URL, so only the Uri is recorded and
     * forwarded.
     */
    public void tikTokShareImage(Activity activity, Uri imageUri) {
        MethodTrackApi.trackMethod("tikTokShareImage", "uri", imageUri != null ? imageUri.toString() : "null");
        mGameSDKImpl.tikTokShareImage(activity, imageUri);
    }

    public void tikTokShareVideo(Activity activity, Uri videoUri) {
        MethodTrackApi.trackMethod("tikTokShareVideo", "uri", videoUri != null ? videoUri.toString() : "null");
        mGameSDKImpl.tikTokShareVideo(activity, videoUri);
    }

    /**
     * 获取基础的device id
     *
     * @param context context
     * @return string
     */
    public String getUDID(Context context) {
        // Not recorded. The identifier comes back from the impl unchanged, including null if the
        // impl returns null.
        return mGameSDKImpl.getUDID(context);
    }

    /**
     * 获取trace id
     *
     * @param context context
     * @return string
     */
    public String getTraceID(Context context) {
        // Same shape as getUDID: no record, and the impl's result is returned directly.
        return mGameSDKImpl.getTraceID(context);
    }

    /**
     * 获取广告渠道ext，未配置时读取包体assets中的ext
     *
     * @return string  ext字段，不会为null
     */
    public String getAdExt(Context context) {
        // The configured value is tried first. TextUtils.isEmpty treats null and "" alike, so
        // either one triggers the asset fallback below.
        String adExt = GameModel.getAdExt();
        // Falls back to the value packaged in the app's assets only when a Context is given. With
        // a null Context, an empty configured value stays empty.
        if(TextUtils.isEmpty(adExt) && context != null) {
            adExt = GameModel.getAssetsExt(context);
        }
        // Records the value after the fallback, with null recorded as "".
        MethodTrackApi.trackMethod("getAdExt", "adExt" ,adExt != null ? adExt : "");
        // Null is replaced by "", so callers never receive null. For example, configured null with
        // a null Context returns "", and configured "" with an asset value "a" returns "a".
        return adExt != null ? adExt : "";
    }

    public void switchAccount() {
        MethodTrackApi.trackMethod("switchAccount");
        // Switching accounts is recorded and forwarded. The outcome reaches callers through
        // whatever listeners were registered with addCallback.
        mGameSDKImpl.switchAccount();
    }

    /**
     * 是否接收夜间Push消息
     */
    public boolean getNightPushEnabled() {
        // The night-push getter and setter both pass through to the impl and record nothing.
        return mGameSDKImpl.getNightPushEnabled();
    }

    /**
     * 是否接收夜间Push消息
     * @param enable true 接收 false 不接收
     */
    public void setNightPushEnabled(boolean enable) {
        mGameSDKImpl.setNightPushEnabled(enable);
    }

    /**
     * 设置游戏的额外消息
     * @param gameExtraInfo
     */
    public void setGameExtraInfo(Map<String, String> gameExtraInfo) {
        MethodTrackApi.trackMethod("setGameExtraInfo", "extraInfo", gameExtraInfo != null ? gameExtraInfo.toString() : "null");
        // Stored through the static GameExtraInfo holder, not the impl. A null map is recorded as
        // "null" and passed on as null.
        GameExtraInfo.setGameExtraInfo(gameExtraInfo);
    }

    /**
     *
     * @param productIdList 商品列表
     * @param gpPayType 内购|订阅
     */
    public void queryProductSkuDetails(Context context, ArrayList<String> productIdList, GpPayType gpPayType) {
        // Any exception thrown while building or sending the record is caught and dropped, so a
        // recording failure never stops the query.
        try {
            MethodTrackApi.trackMethod("queryProductSkuDetails",
                    "productIdList",productIdList != null ? productIdList.toString() : "null",
                    "gpPayType",gpPayType != null ? gpPayType.name() : "null");
        }catch (Exception e) {}
        // Runs outside the try block, so exceptions from the query itself still reach the caller.
        mGameSDKImpl.queryProductSkuDetails(context, productIdList, gpPayType);
    }

    //************************************** Archive Start **************************************

    /**
     * 打开存档管理页面
     *
     * @param context         无
     * @param title           页面标题
     * @param subInfo         页面副标题
     * @param maxSize         存档空间上限（字节）
     * @param callbackListener 无
     */
    public void openArchiveManager(Activity context, String title, String subInfo, long maxSize,
                                   GSGameSdkCallbackListener callbackListener) {
        // The archive methods are not recorded. Each forwards its Activity, file details and
        // listener to the impl, and results arrive only through callbackListener.
        mGameSDKImpl.openArchiveManager(context, title, subInfo, maxSize, callbackListener);
    }

    /**
     * 获取存档信息
     *
     * @param context         无
     * @param callbackListener 无
     */
    public void fetchArchiveInfo(Activity context, GSGameSdkCallbackListener callbackListener) {
        mGameSDKImpl.fetchArchiveInfo(context, callbackListener);
    }

    /**
     * 上传存档
     *
     * @param activity        无
     * @param archiveFileName 存档文件名
     * @param archiveName     存档名称
     * @param archiveSize     存档大小
     * @param archiveContent  存档内容
     * @param callbackListener 无
     */
    public void uploadArchive(Activity activity, String archiveFileName, String archiveName, long archiveSize, String archiveContent,
                              GSGameSdkCallbackListener callbackListener) {
        // archiveSize and archiveContent travel separately, and nothing here checks one against
        // the other.
        mGameSDKImpl.uploadArchive(activity, archiveFileName, archiveName, archiveSize, archiveContent, callbackListener);
    }

    /**
     * 下载存档
     *
     * @param activity        无
     * @param archiveFileName 存档文件名
     * @param archiveId       存档id
     * @param callbackListener 无
     */
    public void downloadArchive(Activity activity, String archiveFileName, String archiveId, GSGameSdkCallbackListener callbackListener) {
        // The download is identified by both the file name and the archive id, passed in that
        // order.
        mGameSDKImpl.downloadArchive(activity, archiveFileName, archiveId, callbackListener);
    }

    /**
     * 删除存档
     *
     * @param activity        无
     * @param archiveFileName 存档文件名
     * @param callbackListener 无
     */
    public void deleteArchive(Activity activity, String archiveFileName, GSGameSdkCallbackListener callbackListener) {
        mGameSDKImpl.deleteArchive(activity, archiveFileName, callbackListener);
    }

    /**
     * 触发测试信息
     *
     * @param triggerId 触发id
     * @param delayTime 延迟时间
     * @param extraMap  附带额外信息,可为null
     */
    public void triggerScreenMonitor(String triggerId, int delayTime, Map<String, String> extraMap) {
        // delayTime is recorded under the key "duration", not "delayTime". A null extraMap is
        // recorded as "null".
        MethodTrackApi.trackMethod("triggerScreenMonitor",
                "triggerId", triggerId,
                "duration", String.valueOf(delayTime),
                "extra", extraMap != null ? extraMap.toString() : "null");
        // Goes to the static ScreenMonitorManager rather than the impl, with extraMap passed on
        // even when null.
        ScreenMonitorManager.triggerScreenMonitor(triggerId, delayTime, extraMap);
    }

    //************************************** Archive End **************************************


    //************************************** Pay Start **************************************

    /**
     * 查询支付数据
     *
     * @param activity activity
     * @param listener 无
     */
    public void queryPayDetails(Activity activity, GameSdkCallbackListener listener) {
        MethodTrackApi.trackMethod("queryPayDetails");
        // The query goes to the PayService singleton, and the pay data is returned only through
        // listener.
        PayService.INSTANCE.getPayData(listener);
    }

    //************************************** Pay End **************************************

    public void fetchUserRedDotInformation(IUserInformationCollectionCallback callback) {
        MethodTrackApi.trackMethod("fetchUserRedDotInformation");
        // Served by the UserRedDotInformationManager singleton, not the impl. Results arrive
        // through callback.
        UserRedDotInformationManager.getInstance().fetchUserRedDotInformation(callback);
    }

    public void crashlyticsSetCustomKeys(Map<String, String> customMap) {
        // The four crash-reporting methods go straight to the FireBaseService singleton and record
        // nothing.
        FireBaseService.INSTANCE.crashlyticsSetCustomKeys(customMap);
    }

    public void crashlyticsSetUserId(String userId) {
        FireBaseService.INSTANCE.crashlyticsSetUserId(userId);
    }

    public void crashlyticsLog(String message) {
        FireBaseService.INSTANCE.crashlyticsLog(message);
    }

    public void crashlyticsRecordException(Throwable throwable) {
        FireBaseService.INSTANCE.crashlyticsRecordException(throwable);
    }

    /**
     * 打开webContainer
     *
     * @param context context
     * @param textUrl textUrl
     * @param isFullScreen 是否全屏
     * @param extraParam 额外参数
     * @param showToolbar 是否显示标题栏
     * @param callbackListener 关闭的回调
     */
    public void openWebContainer(Context context, String textUrl,
                                 boolean isFullScreen, Map<String, String> extraParam,
                                 boolean showToolbar, CallbackListener callbackListener) {
        // Same protective try as queryProductSkuDetails: a failure while recording is swallowed
        // and the container still opens.
        try {
            MethodTrackApi.trackMethod("openWebContainer",
                    "url", textUrl,
                    "isFullScreen", String.valueOf(isFullScreen),
                    "extraParam", extraParam != null ? extraParam.toString() : "null",
                    "showToolbar", String.valueOf(showToolbar));
        }catch (Exception e) {}
        // The close handler is registered under a fixed key before the container opens, so it is
        // in place when the close event is reported. The result Bundle goes to onSuccess
        // unchanged, with no null test, so callbackListener must not be null.
        CallbackManager.getInstance().registerCallback("callback_web_container_close", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                callbackListener.onSuccess(result);
            }
        });
        // The config is an anonymous subclass capturing the method's parameters. Its getters
        // return those captured values each time the container asks.
        WebContainerEntrance.open(context, textUrl, new WebContainerConfig() {
            @Override
            public int sizeModel() {
                // Size model 1 when full screen and 5 otherwise. No other value is ever returned.
                if (isFullScreen) {
                    return 1;
                } else {
                    return 5;
                }
            }

            @Override
            public Object urlExtraParamsObject() {
                // Overridden only to call the base implementation, so the default behaviour is
                // kept.
                return super.urlExtraParamsObject();
            }

            @Override
            public Map<String, String> extraParams() {
                // Returns the caller's map itself, which may be null.
                return extraParam;
            }

            @Override
            public boolean showToolbar() {
                return showToolbar;
            }

            @Override
            public boolean autoCarryExtraParams() {
                // Always true, whatever the caller passed.
                return true;
            }

            @Override
            public boolean enableClose() {
                // Always true, so every container opened here can be closed.
                return true;
            }
        });
    }

    /**
     * 获取地理位置
     *
     * @param locationManagerCallback locationManagerCallback
     */
    public void getLocationInfo(Activity activity, LocationManagerCallback locationManagerCallback) {
        // Both the recording and the delegate call sit in the try. Any exception is printed and
        // swallowed, and this method then invokes no callback itself.
        try {
            MethodTrackApi.trackMethod("getLocationInfo");
            this.mGameSDKImpl.getLocationInfo(activity, locationManagerCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void listenMessageFromWebContainer(MessageCallback messageCallback) {
        MethodTrackApi.trackMethod("listenMessageFromWebContainer");
        // Registers an EventListener with GsLogicEventHelper, which adapts raw event arguments
        // into a single String for messageCallback.
        GsLogicEventHelper.listenFromWebContainer(new EventListener() {
            @Override
            public void onEvent(Object... objects) {
                // Events are ignored when there is no callback or no arguments. Only the first
                // argument is ever used.
                if (messageCallback != null && objects != null && objects.length > 0) {
                    // A non-String first argument is dropped silently. For example, ("a", 2)
                    // delivers "a", while (5) delivers nothing.
                    if (objects[0] instanceof String) {
                        messageCallback.onEvent((String) objects[0]);
                        // Recorded only after delivery, so if messageCallback throws, this record
                        // is not made.
                        MethodTrackApi.trackMethod("getMessageFromWebContainer",
                                "message", (String) objects[0]);
                    }
                }
            }
        });
    }

    public void sendMessageToWebContainer(String tag) {
        MethodTrackApi.trackMethod("sendMessageToWebContainer", "message", tag);
        // Sent through GsLogicEventHelper, the same helper whose listenFromWebContainer carries
        // messages in the other direction.
        GsLogicEventHelper.sendMessageToWebContainer(tag);
    }

    /**
     * 扫描登录二维码
     *
     * @param cpCallBack cpCallBack
     */
    public void scanLoginQRCode(final Callback cpCallBack) {
        MethodTrackApi.trackMethod("scanLoginQRCode");
        // The current Activity is captured before scanning starts and reused for checkQRCode after
        // the scan returns.
        final Activity activity = CommonActivityUtils.getCurrentActivity();
        LoginQRScanService.INSTANCE.scanQRCode(new Callback() {
            @Override
            public void onSuccess(String qrResult) {
                // A null or empty scan result is dropped: no check runs and cpCallBack is not told
                // anything.
                if (!TextUtils.isEmpty(qrResult)) {
                    // The retry handler is registered before the check starts, so a retry signal
                    // raised during the check finds a handler waiting.
                    retryScanLoginQRCode(cpCallBack);
                    checkLoginQRCode(activity, qrResult, cpCallBack);
                }
            }

            @Override
            public void onFailed(int errorCode, String message) {
                // Scan failures pass to the caller with their original code and message, or are
                // dropped when cpCallBack is null.
                if (cpCallBack != null) {
                    cpCallBack.onFailed(errorCode, message);
                }
            }
        });
    }

    /**
     * Registers the handler that restarts the whole scan flow when the check reports the retry
     * code.
     */
    private void retryScanLoginQRCode(final Callback cpCallBack) {
        CallbackManager.getInstance().registerCallback("key_qrlogin_again", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                // Reads "code" with getString, while the other QR handlers use getInt. This
                // handler therefore matches only when the Bundle holds the code as a String equal
                // to "710001".
                String code = result.getString("code");
                // 收到 710001 时重新扫码
                if (TextUtils.equals(code, String.valueOf(710001)) && cpCallBack != null) {
                    // Calls scanLoginQRCode again, which registers all three handlers anew under
                    // the same keys. A null cpCallBack means no retry.
                    scanLoginQRCode(cpCallBack);
                }
            }
        });
    }

    /**
     * Registers the failure and success handlers, then starts the check. Both are in place before
     * checkQRCode is called, so the service's reply has somewhere to go.
     */
    private void checkLoginQRCode(final Activity activity, final String qrResult, final Callback callback) {
        // 二维码登录回调
        CallbackManager.getInstance().registerCallback("key_qrlogin", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                // Bundle.getInt returns 0 when "code" is absent, so a failure Bundle without a
                // code is reported as code 0.
                int code = result.getInt("code");
                if (callback != null) {
                    // The message may be null or empty. That only blocks the toast; it still
                    // reaches onFailed.
                    String message = result.getString("message");
                    // 这些错误码需要提示用户
                    if ((code == 710000 ||
                            code == 710001 ||
                            code == 710002 ||
                            code == 710003 ||
                            code == 710008 ||
                            code == -101 ||
                            code == 710012 ||
                            code == -400) && !TextUtils.isEmpty(message) && !GameExtraInfo.isCloseQRLoginToast()) {
                        // A toast appears only for the listed codes, with a non-empty message and
                        // toasts not switched off. For example, 710002 with "x" shows a toast,
                        // then onFailed(710002, "x"). Code 500 shows no toast but still fails.
                        ToastUtils.showToast(message);                    }
                    // Every failure reaches the caller, whether or not its code is in the toast
                    // list.
                    callback.onFailed(code, message);
                }
            }
        });
        // 二维码登录成功回调
        CallbackManager.getInstance().registerCallback("key_qrlogin_success", new CallbackManager.DataCallback() {
            @Override
            public void callback(Bundle result) {
                // A missing "code" also reads as 0 here, through the getInt default, and counts as
                // success.
                int code = result.getInt("code");
                // Non-zero codes arriving under the success key are ignored, and the caller hears
                // nothing.
                if (callback != null && code == 0) {
                    if (!GameExtraInfo.isCloseQRLoginToast()) {
                        // The success text is looked up by resource name. When there is no
                        // application context, an empty string is shown instead.
                        ToastUtils.showToast(GameModel.getApplicationContext() != null ? ResourceUtil.getString(GameModel.getApplicationContext(),"gs_string_qr_login_success") : "");
                    }
                    // Success carries an empty string rather than any login data.
                    callback.onSuccess("");
                }
            }
        });
        // Starts the check. Its outcome returns only through the three handlers registered above.
        LoginQRScanService.INSTANCE.checkQRCode(activity, qrResult);
    }

    /**
     *打开第三方应用
     *
     * @param context context
     * @param appUrl appUrl
     * @param webUrl webUrl
     */
    public void openThirdApp(Context context, String appUrl, String webUrl) {
        MethodTrackApi.trackMethod("openThirdApp", "schemeUrl", appUrl, "webUrl", webUrl);
        // appUrl is recorded under the key "schemeUrl". Both URLs are forwarded in the order
        // given.
        mGameSDKImpl.openThirdApp(context, appUrl, webUrl);
    }

    /**
     * 获取本地存储的手机登录的国家配置信息
     */
    public String fetchLoginCountryDataString() {
        MethodTrackApi.trackMethod("fetchLoginCountryDataString");
        // Returns the impl's stored country configuration text unchanged.
        return mGameSDKImpl.fetchLoginCountryDataString();
    }

    public static void applicationAttach(Application application) {
        // A null Application returns before recording, so nothing is recorded. The method is
        // static and can run before getInstance is ever called.
        if (application == null) return;
        MethodTrackApi.trackMethod("applicationAttach");
        ApplicationUtils.applicationAttach(application);
    }

    public void connectPremiumCustomer(Activity activity, HashMap<String, String> params, CallbackListener callback) {
        MethodTrackApi.trackMethod("connectPremiumCustomer", "params", params != null ? params.toString() : "null");
        // A null or empty map is rejected here, before the service is contacted.
        if (params == null || params.isEmpty()) {
            if (callback != null) {
                // The localized message is used only when the Activity exists and is not
                // finishing. Otherwise the fixed text "parameter is invalid" is sent.
                String errorMessage = activity != null && !activity.isFinishing() ? ResourceUtil.getString(activity, "gs_data_occurred") : "parameter is invalid";
                // The rejection goes through onError with code 810000, not onFailed. Nothing is
                // reported when callback is null.
                callback.onError(new GsGameSdkError(810000, errorMessage));
            }
            return;
        }
        VipConnectService.INSTANCE.connectPremiumCustomer(activity, params, callback);
    }

    public void getPremiumCustomer(CallbackListener callback) {
        MethodTrackApi.trackMethod("getPremiumCustomer");
        // Wraps the caller's listener so a null callback is tolerated on all three outcomes.
        // Results and errors pass through unchanged.
        VipConnectService.INSTANCE.getPremiumCustomer(new CallbackListener() {
            @Override
            public void onSuccess(Bundle result) {
                if (callback != null) {
                    callback.onSuccess(result);
                }
            }

            @Override
            public void onFailed(GsGameSdkError error) {
                if (callback != null) {
                    callback.onFailed(error);
                }
            }

            @Override
            public void onError(GsGameSdkError error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        });
    }

    public void redirectToStoreAndRequestReview(Activity activity) {
        MethodTrackApi.trackMethod("redirectToStoreAndRequestReview");
        // Goes straight to the GameAppraisalService singleton with the Activity. No result is
        // returned.
        GameAppraisalService.INSTANCE.redirectToStoreAndRequestReview(activity);
    }

    public void getUserVerificationInfo(Activity activity, GSGameSdkCallbackListener callbackListener) {
        MethodTrackApi.trackMethod("getUserVerificationInfo");
        // Recorded, then forwarded with its listener. Verification details arrive only through
        // callbackListener.
        mGameSDKImpl.getUserVerificationInfo(activity, callbackListener);
    }

    public void requestCalendarPermission(Activity activity, String source, GSGameSdkCallbackListener callbackListener) {
        // source is recorded under the key "title", and checkCalendarPermission below uses the
        // same key.
        MethodTrackApi.trackMethod("requestCalendarPermission", "title", source);
        mGameSDKImpl.requestCalendarPermission(activity, source, callbackListener);
    }

    public void addCalendarReminder(Activity activity, String title, String description,
                                    long startTime, long endTime, int timeInMinutes,
                                    GSGameSdkCallbackListener callbackListener) {
        // Times are turned into text only for the record, and timeInMinutes is stored as
        // "aheadTime". The impl receives the numeric values.
        MethodTrackApi.trackMethod("addCalendarReminder",
                "title", title,
                "description", description,
                "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime),
                "aheadTime", String.valueOf(timeInMinutes));
        mGameSDKImpl.addCalendarReminder(activity, title, description, startTime, endTime, timeInMinutes, callbackListener);
    }

    public void requestCalendarPermissionAndAddReminder(Activity activity, String title, String description,
                                                        long startTime, long endTime, int timeInMinutes,
                                                        GSGameSdkCallbackListener callbackListener) {
        MethodTrackApi.trackMethod("requestCalendarPermissionAndAddReminder",
                "title", title,
                "description", description,
                "startTime", String.valueOf(startTime),
                "endTime", String.valueOf(endTime),
                "aheadTime", String.valueOf(timeInMinutes));
        // Permission request and reminder creation are one impl call, recorded with the same keys
        // as addCalendarReminder.
        mGameSDKImpl.requestCalendarPermissionAndAddReminder(activity, title, description, startTime, endTime, timeInMinutes, callbackListener);
    }

    public void checkCalendarPermission(Activity activity, String source, GSGameSdkCallbackListener callbackListener) {
        MethodTrackApi.trackMethod("checkCalendarPermission", "title", source);
        // Records and forwards in the same way as requestCalendarPermission, with source again
        // stored under "title".
        mGameSDKImpl.checkCalendarPermission(activity, source, callbackListener);
    }

    public void getProtocolStates(Activity activity, GSGameSdkCallbackListener callbackListener) {
        // Records only whether a listener was supplied, as one of two fixed phrases, not anything
        // about its contents.
        MethodTrackApi.trackMethod("getProtocolStates",
                "callback", callbackListener != null ? "call back not null" : "call back is null");
        PushAuthService.INSTANCE.getProtocolStates(callbackListener);
    }

    public void updateProtocolStates(String states, boolean immediately, GSGameSdkCallbackListener callbackListener) {
        // states is recorded as "platform" and immediately as "isAgreeProtocol", before going to
        // the PushAuthService singleton.
        MethodTrackApi.trackMethod("updateProtocolStates",
                "platform", states,
                "isAgreeProtocol", String.valueOf(immediately),
                "callback", callbackListener != null ? "call back not null" : "call back is null");
        PushAuthService.INSTANCE.updateProtocolStates(states, immediately, callbackListener);
    }

    public String translateMessage(Map<String, String> param, TranslateResultListener listener){
        MethodTrackApi.trackMethod("translateMessage","param", param != null ? param.toString() : "null");
        // A new TranslateMessageHelper is built on each call. Its string result is returned as is,
        // and listener is passed along with param.
        return new TranslateMessageHelper().translateMessage(param, listener);
    }

    public void queryTranslationSwitch(Map<String, String> param, GSGameSdkCallbackListener listener){
        MethodTrackApi.trackMethod("queryTranslationSwitch",
                "param", param != null ? param.toString() : "null",
                "callback", listener != null ? "call back not null" : "call back is null");
        // Uses the helper's static method, so no helper instance is created here, unlike
        // translateMessage.
        TranslateMessageHelper.queryTranslationSwitch(param, listener);
    }
}

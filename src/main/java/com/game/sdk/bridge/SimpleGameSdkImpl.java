package com.game.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.jalnovel.android.accountmgr.ext.listener.IMessageCountArrivedListener;
import com.jalnovel.android.baselib.callback.JalnoVelListener;
import com.jalnovel.android.main.shell.base.IJalnoVelTranslateResultListener;
import com.jalnovel.android.main.shell.callback.ExiterListener;
import com.jalnovel.android.main.shell.callback.InitListener;
import com.jalnovel.android.main.shell.callback.MessageCallback;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.callback.PayListener;
import com.jalnovel.android.main.shell.callback.UserInfoListener;
import com.jalnovel.android.main.shell.callback.UserListener;
import com.jalnovel.android.main.shell.model.ChannelInfo;
import com.jalnovel.android.main.shell.model.GameData;
import com.jalnovel.android.main.shell.model.LegacyGameInfo;
import com.jalnovel.android.main.shell.model.OrderInfo;
import com.jalnovel.android.main.shell.model.TrackType;
import com.jalnovel.android.misc.ext.callback.ShareResultListener;
import com.jalnovel.android.misc.ext.model.GameRecaptchaWindType;
import com.jalnovel.android.misc.ext.model.ShareParam;
import com.jalnovel.android.misc.ext.model.SharePlatform;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of a platform's shell: every call the game can make on the shell, each doing nothing (and
 * returning null) here, so a platform overrides only the calls it supports.
 */
public class SimpleGameSdkImpl {

    public void init(Activity activity, InitListener callbackListener) {
    }

    public void onApplicationCreated(Application application) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onSaveInstanceState(Activity activity, Bundle outState) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void setUserListener(UserListener userListener) {
    }

    public void openAccountCenter(String gameAction, String accessToken, String accountId) {
    }

    public void openAccountCenter(String action, String accessToken, String accountId, Map<String, String> extra) {
    }

    public void login(Activity activity) {
    }

    public void login(Activity activity, int pattern) {
    }

    public void logout(Activity activity) {
    }

    public void switchUser(Activity activity) {
    }

    public void getUserInfo(UserInfoListener userInfoListener) {
    }

    public ChannelInfo getChannelInfo() {
        return null;
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayListener payListener) throws IllegalStateException {
    }

    public void manageSub(Activity activity, String skuId) {
    }

    public void queryHistoryOrders(Activity activity, int queryType, int limit, String nextPageKey, OrderListListener orderListListener) {
    }

    public void exit(Activity activity, ExiterListener exiterListener) {
    }

    public void notifyZone(Activity activity, String roleId, String roleName, String roleLevel, String zoneName) {
    }

    public void createRole(Activity activity, String roleId, String roleName, String roleLevel, String zoneName) {
    }

    public void showQuestionnaire(String gameAction, String accountId) {
    }

    public void showUserProtocol(Activity activity, int serviceArea) {
    }

    public void showPrivacyProtocol(Activity activity, int serviceArea) {
    }

    public String getDeviceId(Activity activity) {
        return null;
    }

    public String getDeviceId(Context context) {
        return null;
    }

    public ChannelInfo getChannelInfo(Context context) {
        return null;
    }

    public String getTraceId(Context context) {
        return null;
    }

    public void trackEvent(Context context, TrackType type, String eventName, Map<String, Object> params) {
    }

    public void trackEvent(Context context, TrackType type, String orderId, String productId, String productName, Map<String, Object> params) {
    }

    public void updateUnReadMessagePolling(Activity activity, String userId, String serverId, String roleName, IMessageCountArrivedListener listener) {
    }

    public void share(Activity activity, SharePlatform sharePlatform, ShareParam shareParam, ShareResultListener shareResultListener) {
    }

    public void showCustomerService(Activity activity, String gameAction, String serverId, String accountId) {
    }

    public void showCustomerService(Activity activity, boolean isOnline, Map<String, String> extParams, boolean isNServer, JalnoVelListener listener) {
    }

    public void redirectToStoreAndRequestReview(Activity activity) {
    }

    public void showRecaptcha(String url, GameRecaptchaWindType windType, JalnoVelListener onSDKListener) {
    }

    public void setGameExtraInfo(Map<String, String> extraInfo) {
    }

    public void fetchUserMessages(JalnoVelListener onSDKListener) {
    }

    public void fetchUserRedDotInformation(JalnoVelListener onSDKListener) {
    }

    public void scanLoginQRCode(JalnoVelListener onSDKListener) {
    }

    public void scanQrCode(JalnoVelListener onSDKListener) {
    }

    public String getAdInfo(Activity activity) {
        return null;
    }

    public LegacyGameInfo getLegacyGameInfo(Activity activity) {
        return null;
    }

    public void openArchiveManager(Activity activity, String title, String subInfo, long maxSize, JalnoVelListener listener) {
    }

    public void uploadArchive(Activity activity, String archiveFileName, String archiveName, long archiveSize, String archiveContent, JalnoVelListener listener) {
    }

    public void downloadArchive(Activity activity, String archiveFileName, String archiveId, JalnoVelListener listener) {
    }

    public void fetchArchiveInfo(Activity activity, JalnoVelListener listener) {
    }

    public void deleteArchive(Activity activity, String archiveFileName, JalnoVelListener listener) {
    }

    public void triggerScreenMonitor(String eventName, int eventType, Map<String, String> attributes) {
    }

    public void getLocationInfo(Activity activity, JalnoVelListener jalnoVelListener) {
    }

    public void openWebContainer(Context context, String url, boolean isFullScreen, Map<String, String> params, boolean showLoading, JalnoVelListener listener) {
    }

    public void sendMessageToWebContainer(String jsonData) {
    }

    public void listenMessageFromWebContainer(MessageCallback callback) {
    }

    public void updateCSUserInfo(Activity activity, String serverId, String gameAction, String accountId) {
    }

    public void fetchCSUnreadMessageCount(IMessageCountArrivedListener iMessageCountArrivedListener) {
    }

    public void openThirdApp(Activity activity, String packageName, String appLinkUrl, String playStoreUrl) {
    }

    public void getPremiumCustomer(JalnoVelListener jalnoVelListener) {
    }

    public void connectPremiumCustomer(Activity activity, HashMap<String, String> hashMap, JalnoVelListener jalnoVelListener) {
    }

    public void getUserVerificationInfo(Activity activity, JalnoVelListener jalnoVelListener) {
    }

    public void addCalendarReminder(Activity activity, String eventTitle, String eventDescription, long startTimeMs, long endTimeMs, int advanceMinutes, JalnoVelListener jalnoVelListener) {
    }

    public void requestCalendarPermission(Activity activity, String notificationType, JalnoVelListener jalnoVelListener) {
    }

    public void checkCalendarPermission(Activity activity, String notificationType, JalnoVelListener jalnoVelListener) {
    }

    public void requestCalendarPermissionAndAddReminder(Activity activity, String notificationType, String eventTitle, long startTimeMs, long endTimeMs, int advanceMinutes, JalnoVelListener jalnoVelListener) {
    }

    public void getProtocolStates(Activity activity, JalnoVelListener jalnoVelListener) {
    }

    public void updateProtocolStates(String protocolType, boolean agree, JalnoVelListener jalnoVelListener) {
    }

    public void queryTranslationSwitch(Map<String, String> params, JalnoVelListener listener) {
    }

    public String translateMessage(HashMap<String, String> params, IJalnoVelTranslateResultListener resultListener) {
        return null;
    }

    public void getShareForReferralLinkWithHost(String urlStr, HashMap<String, String> paramsMap, JalnoVelListener listener) {
    }

    public void setReferralReceivedListener(JalnoVelListener listener) {
    }

    public void attachBaseContext(Context newBase) {
    }

    public void notifyGameData(Activity activity, GameData data) {
    }

    public void onConfigurationChanged(Activity activity, Configuration newConfig) {
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public void share(Activity activity, ShareParam shareParam, ShareResultListener shareResultListener) {
    }

    public void closeAccount(String userId, JalnoVelListener listener) {
    }

    public String getFingerprint() {
        return null;
    }

    public void openUri(String uri, JalnoVelListener listener) {
    }

    public void exchangeFreeUrl(Activity activity, String productId, JalnoVelListener listener) {
    }
}

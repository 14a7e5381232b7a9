/*
 * Declares the game SDK's public entry points in one interface: setup and login lifecycle, role
 * and zone reporting, payment and order queries, social sharing, user messages and binding info,
 * cloud archives, event tracking and calendar reminders. Most operations report back through a
 * callback or listener argument. A few return a value directly: isLogin,
 * fetchLoginCountryDataString, getTraceID, getUDID and getNightPushEnabled. The four calendar
 * methods match the parameter lists of the calendar reminder service, so an implementation can
 * forward them unchanged.
 */
package com.gs.android.common;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.base.commonlib.bridge.LocationManagerCallback;
import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.interfaces.GSCallback;
import com.gs.android.base.interfaces.IUserBindInforCallback;
import com.gs.android.base.interfaces.IUserMessagesCallback;
import com.gs.android.base.pay.CommonPayData;
import com.gs.android.base.recaptcha.RecaptchaResultCallBack;
import com.gs.android.base.recaptcha.RecaptchaWindType;
import com.gs.android.base.service.MessageCountArrivedCallback;
import com.gs.android.pay.GpPayType;
import com.calvalio.networkprobe.listener.NetworkProbeListener;

import java.util.ArrayList;
import java.util.Map;

public interface IGameSDK {
      /**
       * merchantId, appId, serverId and appKey are four Strings in a row, so a swapped pair still
       * compiles. The GSCallback passed here is separate from any added later through addCallback.
       */
      void init(Activity activity, String merchantId, String appId, String serverId, String appKey, GSCallback gamesdkcallbacklistener);
      void userInformationBind();
      void userInfo();
      /**
       * Takes the role id and the cp server id as Strings, in that order.
       */
      void questionnaire(String roleId, String cpServerId);
      void login(Activity activity);
      /**
       * The server name, role and cp server are all Strings, so swapped arguments compile without
       * error.
       */
      void notifyZone(String serverName, String roleId, String roleName, String cpServerId, String cpServerName);
      void queryExchangeProducts();
      /**
       * Six String parameters in a row, so argument order is not checked by the compiler.
       */
      void receiveExchangeProduct(String cpServerId, String cpServerName, String outTradeNo, String productId, String notifyUrl, String extensionInfo);
      /**
       * Four Strings: the two ids come before their names, the same order userCenter and
       * notifyZone use for role and cp server.
       */
      void createRole(String roleId, String roleName, String cpServerId, String cpServerName);
      void switchAccount();
      void appOnline(Activity activity);
      void appOffline(Activity activity);
      void logout();
      void appDestroy(Activity activity);
      boolean isLogin();
      /**
       * cpServerId, cpServerName and outTradeNo are plain Strings; keep this order when calling.
       */
      void pay(String cpServerId,
               String cpServerName,
               String outTradeNo,
               CommonPayData payData,
               String notifyUrl,
               String extensionInfo,
               GpPayType gpPayType);
      /**
       * The first and fourth arguments are ints and the second and third are longs. queryPeriod
       * comes first, pageSize fourth, and pageToken is the only String.
       */
      void queryHistoryOrders(int queryPeriod,long finishedTimeStart,long finishedTimeEnd,int pageSize,String pageToken);
      /**
       * Takes a concrete ArrayList of product ids, and the same GpPayType type that pay uses as
       * its last argument.
       */
      void queryProductSkuDetails(Context context, ArrayList<String> productIds, GpPayType subscriptionType);
      void customerService(Activity activity, String uid, String userName, String serverId, String customData);
      void manageSub(Activity activity, String subsId);
      /**
       * Unlike internalTrackEvent, this takes a Context first. Both take their event values as a
       * Map<String, Object>.
       */
      void appsflyerTrackEvent(Context mcontext,String event, Map<String, Object> valueMap);
      void userCenter(String roleId, String roleName, String cpServerId, String customData);
      void addCallback(@NonNull GSCallback callback);
      void fetchUnreadMessageCount(@Nullable MessageCountArrivedCallback messagecountarrivedcallback);
      void fetchUserMessages(@NonNull IUserMessagesCallback userMessagesCallback);
      void fetchUserBindInfor(@NonNull IUserBindInforCallback userBindInforCallback);
      void showNotice(String url);
      /**
       * Returns its result as a String straight away rather than through a callback.
       */
      String fetchLoginCountryDataString();
      void getLocationInfo(Activity activity, LocationManagerCallback locationmanagercallback);
      void recaptcha(String url, RecaptchaWindType windType, RecaptchaResultCallBack callback);
      /**
       * Share methods come in pairs: a String of text or a Uri. A bare null literal matches both
       * overloads and will not compile without a cast.
       */
      void kakaoShare(@NonNull Activity activity, @Nullable String content, @Nullable String webUrl);
      void kakaoShare(@NonNull Activity activity, @NonNull Uri imageUri, @Nullable String webUrl);
      void vkShare(@NonNull Activity activity, @Nullable String content, @Nullable String webUrl);

      void vkShare(@NonNull Activity activity, @NonNull Uri imageUri, @Nullable String webUrl);

      /**
       * Video sharing uses a separate method name because an image Uri and a video Uri have the
       * same type and could not be told apart by overloading.
       */
      void vkShareVideo(@NonNull Activity activity, @NonNull Uri videoUri, @Nullable String webUrl);

      void threadsShare(@NonNull Activity activity, @Nullable String content, @Nullable String webUrl);

      void threadsShare(@NonNull Activity activity, @NonNull Uri imageUri, @Nullable String webUrl);

      void threadsShareVideo(@NonNull Activity activity, @NonNull Uri videoUri, @Nullable String webUrl);
      void telegramShare(@NonNull Activity activity, @Nullable String content,@Nullable String webUrl);
      void telegramShare(@NonNull Activity activity, @NonNull Uri imageUri, @Nullable String webUrl);
      void telegramShareVideo(@NonNull Activity activity, @NonNull Uri videoUri,@Nullable String webUrl);

      /**
       * Instagram has only Uri-based methods, with no text overload.
       */
      void instagramShare(@NonNull Activity activity, @NonNull Uri imageUri, @Nullable String webUrl);
      void instagramShareVideo(@NonNull Activity activity, @NonNull Uri videoUri, @Nullable String webUrl);

      /**
       * The TikTok methods take only the Activity and a Uri, with no web link.
       */
      void tikTokShareImage(@NonNull Activity activity, @NonNull Uri imageUris);

      void tikTokShareVideo(@NonNull Activity activity, @NonNull Uri videoUris);
      /**
       * The Facebook and Line overloads carry no nullability annotation on the content or image
       * argument.
       */
      void facebookShare(@NonNull Activity activity, Uri shareImageUri);
      void facebookShare(@NonNull Activity activity, String content);
      void facebookSnapShare(@NonNull Activity activity, Uri shareImageUri);
      /**
       * Both facebookGroupShare overloads leave webUrl unannotated, unlike the lineShare overloads
       * below.
       */
      void facebookGroupShare(@NonNull Activity activity, Uri shareImageUri, String webUrl);
      void facebookGroupShare(@NonNull Activity activity, String content, String webUrl);
      void lineShare(@NonNull Activity activity, String content, @Nullable String webUrl);
      void lineShare(@NonNull Activity activity, Uri shareImageUri, @Nullable String webUrl);
      /**
       * showUserAgreement and showPrivacyPolicy take an int type while showGameTerms takes no
       * argument.
       */
      void showUserAgreement(int type);
      void showGameTerms();
      void showPrivacyPolicy(int type);
      /**
       * getTraceID and getUDID return a String directly from a Context.
       */
      String getTraceID(Context context);
      String getUDID(Context context);
      void probeNetwork(Context context, NetworkProbeListener networkProbeListener);
      void getUserVerificationInfo(final Activity activity, GSGameSdkCallbackListener listener);
      void fetchArchiveInfo(final Activity activity, GSGameSdkCallbackListener listener);
      /**
       * maxSize is a long next to two Strings, title and subInfo.
       */
      void openArchiveManager(final Activity activity, String title, String subInfo, long maxSize, GSGameSdkCallbackListener listener);
      /**
       * Between the listener and the Activity sit three Strings and a long. archiveSize is the
       * fourth argument and archiveContent is passed inline as a String.
       */
      void uploadArchive(final Activity activity, String archiveFileName, String archiveName, long archiveSize,  String archiveContent, GSGameSdkCallbackListener listener);
      /**
       * archiveFileName and archiveId are both Strings, so their order is not checked by the
       * compiler.
       */
      void downloadArchive(final Activity activity, String archiveFileName, String archiveId, GSGameSdkCallbackListener listener);
      void deleteArchive(final Activity activity, String archiveFileName, GSGameSdkCallbackListener listener);
      void openThirdApp(Context context,String appUrl,String webUrl);
      /**
       * Setter for the flag that getNightPushEnabled reads back.
       */
      void setNightPushEnabled(boolean enabled);
     /**
      * 获取当前用户的夜间推送开关状态
      * @return true 表示开启，false 表示关闭
      */
     boolean getNightPushEnabled();


      void whatsAppShare(@NonNull Activity activity, @Nullable String content, @Nullable String webUrl);
      void whatsAppShare(@NonNull Activity activity, @Nullable Uri imageUris, @Nullable String webUrl);
      void twitterShare( @NonNull Activity activity, @Nullable String content, @Nullable String webUrl);
      void twitterShare(@NonNull Activity activity, @Nullable Uri imageUris, @Nullable String webUrl);
      void twitterShareVideo(@NonNull Activity activity, @Nullable Uri videoUris, @Nullable String webUrl);

      /**
       * Server ID and custom data are passed as Strings, like the other identifiers.
       */
      void updateCSUserInfo(
              String userID,        // 用户ID
              String userName,      // 用户昵称
              String serverId,      // 服务器ID
              String customData     // 自定义数据
      );
      /**
       * eventName, category and action are three Strings in a row; there is no Context parameter.
       */
      void internalTrackEvent(String eventName, String category,String action,Map<String, Object> data);
      /**
       * Takes a Context first, like appsflyerTrackEvent.
       */
      void firebaseTrackEvent(Context context,String eventName,Map<String, Object> data);

      /**
       * 添加日历提醒
       * @param activity Activity实例
       * @param eventName 日历事件名称
       * @param remark 备注（作为日历事件描述）
       * @param startTimeMs 开始时间（毫秒，时间戳）
       * @param endTimeMs 结束时间（毫秒，时间戳）
       * @param alertInterval 提醒时间间隔
       * @param callbackListener 保存日历提醒后的回调
       */
      void addCalendarReminder(Activity activity, String eventName, String remark,
                                              long startTimeMs, long endTimeMs, int alertInterval,
                                              GSGameSdkCallbackListener callbackListener);

      /**
       * 请求权限并写入日历
       *
       * @param activity Activity实例
       * @param eventName 日历事件名称
       * @param remark 备注（作为日历事件描述）
       * @param startTimeMs 开始时间（毫秒，时间戳）
       * @param endTimeMs 结束时间（毫秒，时间戳）
       * @param alertInterval 提醒时间间隔
       * @param callbackListener 保存日历提醒后的回调
       */
      void requestCalendarPermissionAndAddReminder(Activity activity, String eventName, String remark,
                                                                   long startTimeMs, long endTimeMs, int alertInterval,
                                                                   GSGameSdkCallbackListener callbackListener);

      /**
       * 检查日历权限
       *
       * @param activity Activity实例
       * @param message 日历权限提示弹窗标题
       * @param callbackListener 检查日历权限的结果回调
       */
      void checkCalendarPermission(Activity activity, String message, GSGameSdkCallbackListener callbackListener);



      /**
       * Same parameters as checkCalendarPermission. The calendar helper documents this call as
       * requesting permission without writing to the calendar.
       */
      void requestCalendarPermission(Activity activity, String message, GSGameSdkCallbackListener callbackListener);
}

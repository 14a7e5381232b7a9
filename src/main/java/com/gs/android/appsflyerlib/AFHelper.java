/*
 * Wires the AppsFlyer SDK into the game SDK. afInit reads the dev key from manifest meta-data,
 * sets the customer user id, subscribes to deep links and starts SDK init, while the consent,
 * start, event and revenue methods return early as long as devKey is empty. Incoming deep links
 * are parsed into a Bundle and handed to GSCallbackHelper on the main thread. Invite short links
 * are built from the OneLink template and returned through a Callback. Two readiness signals, SDK
 * session ready and afStart, both go to the shared startupManager. Most outcomes are also reported
 * through OperationsTrackDataApi or CollectionApi, and exceptions from the SDK calls are caught
 * and logged rather than propagated.
 */
package com.gs.android.appsflyerlib;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.share.AppsFlyerConsent;
import com.appsflyer.share.LinkGenerator;
import com.appsflyer.share.ShareInviteHelper;
import com.appsflyer.share.deeplink.DeepLink;
import com.appsflyer.share.deeplink.DeepLinkListener;
import com.appsflyer.share.deeplink.DeepLinkResult;
import com.gs.android.base.GSCallbackHelper;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.Callback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.trackdata.OperationsTrackDataApi;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class AFHelper {
    /**
     * Shared by afInit's session-ready listener and afStart; it receives the SDK-ready and
     * consent-ready signals in whatever order those two independent paths deliver them.
     */
    private static final AfSdkStartupManager startupManager = new AfSdkStartupManager();
    /**
     * Set only by afInit from the appsflyer_dev_key meta-data; setConsentData, afStart, trackEvent
     * and reportRevenue check it for emptiness before touching the SDK.
     */
    public static String devKey;

    /**
     * Must be called before the other entry points, since it is the only place devKey gets a
     * value; until it succeeds, the guarded methods return without calling AppsFlyer.
     */
    public static void afInit(Activity activity) {
        try {
            Context context = activity;
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = applicationInfo.metaData;
            devKey = metaData.getString("appsflyer_dev_key");
            LogUtils.d("AppsFlyer", "afInit: devKey=" + (TextUtils.isEmpty(devKey) ? devKey : "***"));
            // An empty key aborts init and leaves the key empty, which turns every other
            // AFHelper entry point into a no-op. A missing meta-data bundle throws instead and is
            // caught below.
            if (TextUtils.isEmpty(devKey)) {
                LogUtils.d("AppsFlyer", "afInit: devKey is empty, abort init");
                return;
            }
            // The customer user id is the udid and adid joined by a colon, so udid "u1" and adid
            // "a2" give "u1:a2"; it is set before init is called.
            AppsFlyerLib.getInstance().setCustomerUserId(GameModel.getUdid() + ":" + GameModel.getAdid());
            // Subscribed before init; every result, including NOT_FOUND, is routed to
            // handleReferralDeepLink.
            AppsFlyerLib.getInstance().subscribeForDeepLink(new DeepLinkListener() {
                @Override
                public void onDeepLinking(DeepLinkResult deepLinkResult) {
                    LogUtils.d("AppsFlyer", "onDeepLinking");
                    handleReferralDeepLink(deepLinkResult);
                }
            });
            // The null second argument registers no conversion listener, so deep link data arrives
            // only through the subscription above.
            AppsFlyerLib.getInstance().init(AFHelper.devKey, null, activity.getApplicationContext());
            // Fires asynchronously after init and only forwards the SDK-ready signal; afStart
            // supplies the consent-ready one.
            AppsFlyerLib.getInstance().registerSessionReadyListener(() -> {
                LogUtils.d("AppsFlyer", "afInit: SDK session ready");
                if (startupManager != null) {
                    startupManager.onAfSdkReadyToStart();
                }
            });
            LogUtils.d("AppsFlyer", "afInit: success");
        } catch (Throwable throwable) {
            LogUtils.d("AppsFlyer", "afInit: exception=" + throwable.getMessage());
            throwable.printStackTrace();
        }
    }

    /**
     * Turns a deep link result into tracking events and a referral callback. A null result or
     * ERROR only reports launch_scheme fail. NOT_FOUND, a launch without a deep link, reports
     * nothing. FOUND without a DeepLink object reports fail and posts onReferralFailure, and a
     * parsed link reports success and posts onReferralSuccess. Callbacks are posted to the main
     * looper so GSCallbackHelper runs on the main thread whichever thread delivered the result.
     */
    private static void handleReferralDeepLink(DeepLinkResult deepLinkResult) {
        if (deepLinkResult == null) {
            LogUtils.d("AppsFlyer", "handleReferralDeepLink: result is null, ignored");
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("result", "fail");
            hashMap.put("fail_code", "result is null");
            OperationsTrackDataApi.apiEvent("launch_scheme", "received", hashMap);
            return;
        }
        if (deepLinkResult.getStatus() == DeepLinkResult.Status.NOT_FOUND) {
            LogUtils.d("AppsFlyer", "handleReferralDeepLink: NOT_FOUND, not a deep link launch");
            return;
        }
        if (deepLinkResult.getStatus() == DeepLinkResult.Status.ERROR) {
            LogUtils.d("AppsFlyer", "handleReferralDeepLink: ERROR, reason=" + deepLinkResult.getError());
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("result", "fail");
            hashMap.put("fail_code", "ERROR: " + deepLinkResult.getError());
            OperationsTrackDataApi.apiEvent("launch_scheme", "received", hashMap);
            return;
        }
        LogUtils.d("AppsFlyer", "handleReferralDeepLink: FOUND, start parsing deep link data");
        try {
            DeepLink deepLinkData = deepLinkResult.getDeepLink();
            if (deepLinkData == null) {
                LogUtils.d("AppsFlyer", "handleReferralDeepLink: deepLink object is null");
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("result", "fail");
                hashMap.put("fail_code", "deepLink object is null");
                OperationsTrackDataApi.apiEvent("launch_scheme", "received", hashMap);
                new Handler(Looper.getMainLooper()).post(() -> {
                    GSCallbackHelper.onReferralFailure(-1, "deepLink object is null");
                });
                return;
            }
            // Booleans, ints, longs and doubles keep their own Bundle types; anything else,
            // including nested objects, arrays and JSON null, is stored as its String.valueOf
            // text. For a click event {"deep_link_value":"abc","count":3,"ok":true} the bundle
            // gets putString("deep_link_value","abc"), putInt("count",3) and
            // putBoolean("ok",true).
            Bundle bundle = new Bundle();
            JSONObject clickEventJson = deepLinkData.getClickEvent();
            // The whole click event JSON text, or an empty string when there is none, becomes
            // query_value in both the launch_scheme and scheme_query events; it is assigned once
            // so the lambda below can capture it.
            String queryValue = clickEventJson != null ? clickEventJson.toString() : "";
            if (clickEventJson != null) {
                LogUtils.d("AppsFlyer", "handleReferralDeepLink: clickEvent keys count=" + clickEventJson.length());
                Iterator<String> keys = clickEventJson.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object extra = clickEventJson.opt(key);
                    if (extra instanceof Boolean) {
                        bundle.putBoolean(key, (Boolean) extra);
                    } else if (extra instanceof Integer) {
                        bundle.putInt(key, (Integer) extra);
                    } else if (extra instanceof Long) {
                        bundle.putLong(key, (Long) extra);
                    } else if (extra instanceof Double) {
                        bundle.putDouble(key, (Double) extra);
                    } else {
                        bundle.putString(key, String.valueOf(extra));
                    }
                }
            }
            LogUtils.d("AppsFlyer", "handleReferralDeepLink: success, bundle size=" + bundle.size());

            // 解析成功，OperationsTrackData上报 launch_scheme received result=success
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("result", "success");
            hashMap.put("query_value", queryValue);
            OperationsTrackDataApi.apiEvent("launch_scheme", "received", hashMap);

            // scheme_query is reported on the main thread just before the success callback, after
            // launch_scheme was already sent from the listener's thread.
            new Handler(Looper.getMainLooper()).post(() -> {
                // SDK接口调用成功，OperationsTrackData上报 scheme_query called
                HashMap<String, String> queryHashMap = new HashMap<>();
                queryHashMap.put("query_value", queryValue);
                OperationsTrackDataApi.apiEvent("scheme_query", "called", queryHashMap);

                GSCallbackHelper.onReferralSuccess(bundle);
            });
        } catch (Throwable throwable) {
            LogUtils.d("AppsFlyer", "handleReferralDeepLink: exception=" + throwable.getMessage());

            // 解析异常，OperationsTrackData上报 launch_scheme received result=fail fail_code=error_msg
            HashMap<String, String> hashMap = new HashMap<>();
            hashMap.put("result", "fail");
            hashMap.put("fail_code", String.valueOf(throwable.getMessage()));
            OperationsTrackDataApi.apiEvent("launch_scheme", "received", hashMap);

            // Copied into a local for the lambda; unlike fail_code, which goes through
            // String.valueOf, a null message reaches onReferralFailure as null.
            String errorMessage = throwable.getMessage();
            new Handler(Looper.getMainLooper()).post(() -> {
                GSCallbackHelper.onReferralFailure(-1, errorMessage);
            });
        }
    }

    // 获取短链
    public static void getShareForReferralLinkWithHost(HashMap<String, String> hashMap, Callback callback) {
        // Every outcome emits one short_link requested event whose query_value is the caller's map
        // text, for example {channel=wa}, or "null" when no map was given. Local failures use
        // result fail and failures reported by AppsFlyer use af_fail. The callback may be null,
        // and on success it receives the generated link.
        String queryValue = hashMap != null ? hashMap.toString() : "null";
        Context context = GameModel.getApplicationContext();
        if (context == null) {
            LogUtils.d("AppsFlyer", "getShareLink: context is null");

            // SDK接口失败返回，OperationsTrackData上报 short_link requested result=fail query_value=xxx fail_code=error_msg
            HashMap<String, String> failHashMap = new HashMap<>();
            failHashMap.put("result", "fail");
            failHashMap.put("query_value", queryValue);
            failHashMap.put("fail_code", "context is null");
            OperationsTrackDataApi.apiEvent("short_link", "requested", failHashMap);

            if (callback != null) {
                callback.onFailed(-1, "context is null");
            }
            return;
        }
        try {
            // The OneLink id comes from app resources through ResourceUtil, not from meta-data
            // like the dev key; an empty value stops before any AppsFlyer call.
            String oneLinkId = ResourceUtil.getString(context, "one_link_id");
            LogUtils.d("AppsFlyer", "getShareLink: devKey=" + (TextUtils.isEmpty(devKey) ? devKey : "***") + ", oneLinkId=" + oneLinkId);
            if (TextUtils.isEmpty(oneLinkId)) {
                LogUtils.d("AppsFlyer", "getShareLink: oneLinkId is empty, abort");

                // SDK接口失败返回，OperationsTrackData上报 short_link requested result=fail query_value=xxx fail_code=error_msg
                HashMap<String, String> failHashMap = new HashMap<>();
                failHashMap.put("result", "fail");
                failHashMap.put("query_value", queryValue);
                failHashMap.put("fail_code", "oneLinkId is empty");
                OperationsTrackDataApi.apiEvent("short_link", "requested", failHashMap);

                if (callback != null) {
                    callback.onFailed(-1, "oneLinkId is empty");
                }
                return;
            }
            // The OneLink id is set on the SDK first because generateInviteUrl builds the invite
            // link from it.
            AppsFlyerLib.getInstance().setAppInviteOneLink(oneLinkId);
            LinkGenerator linkCreator = ShareInviteHelper.generateInviteUrl(context);
            linkCreator.addParameter("af_dp", context.getPackageName() + "://");
            if (hashMap != null && !hashMap.isEmpty()) {
                for (Map.Entry<String, String> item : hashMap.entrySet()) {
                    linkCreator.addParameter(item.getKey(), item.getValue());
                }
            }
            // The result arrives later through this listener; the method returns without waiting
            // for it.
            linkCreator.generateLink(context, new LinkGenerator.ResponseListener() {
                @Override
                public void onResponse(String responseData) {
                    LogUtils.d("AppsFlyer", "getShareLink: success, link=" + responseData);

                    // SDK接口回调，OperationsTrackData上报 short_link requested result=success query_value=xxx
                    HashMap<String, String> successHashMap = new HashMap<>();
                    successHashMap.put("result", "success");
                    successHashMap.put("query_value", queryValue);
                    OperationsTrackDataApi.apiEvent("short_link", "requested", successHashMap);

                    if (callback != null) {
                        callback.onSuccess(responseData);
                    }
                }

                @Override
                public void onResponseError(String error) {
                    LogUtils.d("AppsFlyer", "getShareLink: failed:" + error);

                    // SDK接口回调，OperationsTrackData上报 short_link requested result=af_fail query_value=xxx fail_code=xxx
                    HashMap<String, String> afFailHashMap = new HashMap<>();
                    // af_fail marks a failure reported by AppsFlyer, separating it from the local
                    // fail results; a null error becomes "" in tracking and a fixed message for
                    // the callback.
                    afFailHashMap.put("result", "af_fail");
                    afFailHashMap.put("query_value", queryValue);
                    afFailHashMap.put("fail_code", error != null ? error : "");
                    OperationsTrackDataApi.apiEvent("short_link", "requested", afFailHashMap);

                    if (callback != null) {
                        callback.onFailed(-1, error != null ? error : "AppsFlyer short link creation failed");
                    }
                }
            });
        } catch (Throwable throwable) {
            // Catches failures from the resource lookup or link building; fail_code and the
            // callback message are the exception message, or "null" when it has none.
            LogUtils.d("AppsFlyer", "getShareLink: exception=" + throwable.getMessage());

            // SDK接口失败返回，OperationsTrackData上报 short_link requested result=fail query_value=xxx fail_code=error_msg
            HashMap<String, String> exceptionMap = new HashMap<>();
            exceptionMap.put("result", "fail");
            exceptionMap.put("query_value", queryValue);
            exceptionMap.put("fail_code", String.valueOf(throwable.getMessage()));
            OperationsTrackDataApi.apiEvent("short_link", "requested", exceptionMap);

            if (callback != null) {
                callback.onFailed(-1, String.valueOf(throwable.getMessage()));
            }
        }
    }

    /**
     * Only isAgree true sends consent. Both GDPR flags, data usage and ad personalization, take
     * the same hasConsented value, and isAgree false leaves the SDK's consent untouched.
     */
    public static void setConsentData(boolean isAgree, boolean hasConsented) {
        if (TextUtils.isEmpty(devKey)) {
            return;
        }
        try {
            if (isAgree) {
                AppsFlyerConsent consentData = AppsFlyerConsent.forGDPRUser(hasConsented, hasConsented);
                AppsFlyerLib.getInstance().setConsentData(consentData);
                LogUtils.d("AppsFlyer", "af set consent data");
            } else {
                LogUtils.d("AppsFlyer", "af set do not need set consent data");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Signals consent readiness to the startup manager, then caches the AppsFlyer UID in
     * GameModel; nothing happens while devKey is empty.
     */
    public static void afStart(Context context) {
        try {
            if (!TextUtils.isEmpty(devKey)) {
                LogUtils.d("AppsFlyer", "afStart: app conditions ready");
                if (startupManager != null) {
                    startupManager.onConsentReady();
                }
                String uid = AppsFlyerLib.getInstance().getAppsFlyerUID(context);
                GameModel.setAppsFlyerUID(uid);
                LogUtils.d("AppsFlyer", "af_apps_flyer_uid");
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Sends the event to AppsFlyer, then mirrors it to CollectionApi with every value turned into
     * text, so {"level":5,"vip":null} becomes {"level":"5","vip":"null"}. If logEvent throws, the
     * mirror is skipped. A null params map goes to AppsFlyer as null and is mirrored as an empty
     * map.
     */
    public static void trackEvent(Context context, String eventName, Map<String, Object> eventParamsMap) {
        if (context == null || TextUtils.isEmpty(devKey)) {
            return;
        }
        try {
            AppsFlyerLib.getInstance().logEvent(context.getApplicationContext(), eventName, eventParamsMap, new SimpleAppsFlyerRequestListener(eventName));
            Map<String, String> stringParamsMap = new HashMap<>();
            if (eventParamsMap != null) {
                for (Map.Entry<String, Object> item : eventParamsMap.entrySet()) {
                    stringParamsMap.put(item.getKey(), String.valueOf(item.getValue()));
                }
            }
            CollectionApi.trackEvent("appsflyer", eventName, stringParamsMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Reports a purchase only when the SDK config enables it and devKey is set; money and currency
     * are logged before those checks. A missing sku, user or role id is sent as an empty string,
     * and cp_uid and uid carry the same user uid.
     */
    public static void reportRevenue(Context context, String money, String currency, String orderId, String sku) {
        LogUtils.d("AFHelper", "money:" + money + ",currency:" + currency);
        if (GameModel.sdkConfig == null || !GameModel.sdkConfig.getConfigYReport()) {
            return;
        } else if (TextUtils.isEmpty(devKey)) {
            return;
        } else {
            try {
                User user = UserModel.getInstance().getUser();
                Map<String, Object> dataMap = new HashMap<>();
                dataMap.put("af_revenue", money);
                dataMap.put("af_currency", currency);
                dataMap.put("af_content_id", TextUtils.isEmpty(sku) ? "" : sku);
                dataMap.put("cp_uid", user != null ? user.getUid() : "");
                dataMap.put("uid", user != null ? user.getUid() : "");
                dataMap.put("role_id", TextUtils.isEmpty(GameModel.getRoleId()) ? "" : GameModel.getRoleId());
                AppsFlyerLib.getInstance().logEvent(context, "af_purchase", dataMap, new SimpleAppsFlyerRequestListener("af_purchase"));
                // orderId goes only to CollectionApi. sku fills af_content_id for
                // AppsFlyer.
                CollectionApi.trackRevenue("appsflyer", "af_purchase", money, currency, orderId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }
}

/*
 * Handles premium ("whale") customer features for the big_r module: it asks the server whether the
 * signed-in user is a premium customer, and links the user to a premium channel through either a
 * LINE LIFF page or a KakaoTalk account bind. connectPremiumCustomer picks the route from the
 * channelType parameter. The LINE route fetches a LIFF URL from the server, adds game, language,
 * user and caller fields to it, and opens it in the LINE app, falling back to the LINE website.
 * The Kakao route logs in through KakaoService, then posts the token to the server to bind the
 * account. Outcomes go to the CallbackListener and to TrackDataApi events under the big_r page.
 */
package com.gs.android.bigrlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.gs.android.base.callbacklistener.CallbackListener;
import com.gs.android.base.callbacklistener.GsGameSdkError;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.interfaces.KakaoLoginCallback;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.service.KakaoService;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.Base64;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.gs.android.base.vip.IVipConnectService;

import java.util.HashMap;
import java.util.Map;

public class BigRConnectService implements IVipConnectService {

    /**
     * Used both to detect the LINE app and to restrict the LIFF intent to that app.
     */
    private static final String LINE_PACKAGE_NAME = "jp.naver.line.android";
    /**
     * Web page opened by jumpToLine when the LINE app is missing or cannot take the intent.
     */
    private static final String LINE_URL = "https://www.line.me/tw/";

    /**
     * Needs no setup, because the methods here read the current user from UserModel at the moment
     * they run.
     */
    @Override
    public void init(Context context) {
        
    }

    /**
     * Asks the server for the user's tier and reports the is_whale flag in a Bundle; the result
     * arrives asynchronously through the HTTP callback.
     */
    @Override
    public void getPremiumCustomer(final CallbackListener callback) {
        User user = UserModel.getInstance().getUser();
        Map<String, String> data = new HashMap<>();
        // With no signed-in user the request is still sent, just without access_key.
        if (user != null) {
            data.put("access_key", user.getAccessKey());
        }
        NetworkUtil.execute(
                Host.announcementHost,
                "/sdk/liaison/api/user/tier",
                data,
                new SimpleHttpCallback<VipConnectQueryUserEntity>(VipConnectQueryUserEntity.class) {
                    @Override
                    public void onRequestSuccess(VipConnectQueryUserEntity userEntity) {
                        // If the callback or the parsed body is null, nothing is reported and no
                        // event is tracked, so the caller gets neither onSuccess nor onError.
                        if (callback != null && userEntity != null) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("is_whale", userEntity.getWhale());
                            callback.onSuccess(bundle);
                            Map<String, String> event = new HashMap<>();
                            // In the big_r tracking events of this class, result 1 marks success
                            // and result 2 marks failure.
                            event.put("result", "1");
                            event.put("is_whale", String.valueOf(userEntity.getWhale()));
                            TrackDataApi.pageViewEvent("big_r", "big_r_check", event);
                        }
                    }

                    @Override
                    public void onRequestFailed(final int code, final String message, final Map<String, Object> header) {
                        if (callback != null) {
                            callback.onError(new GsGameSdkError(code, message));
                        }
                        Map<String, String> event = new HashMap<>();
                        event.put("result", "2");
                        event.put("message", message);
                        event.put("code", String.valueOf(code));
                        TrackDataApi.pageViewEvent("big_r", "big_r_check", event);
                    }
                });
    }

    /**
     * Dispatches on channelType: "kakao" goes to Kakao, "line" or a missing or empty value goes to
     * LINE, and anything else fails with 810000. For example, {scenario: "shop"} with no
     * channelType takes the LINE route.
     */
    @Override
    public void connectPremiumCustomer(final Activity activity, final Map<String, String> externalParams, final CallbackListener callback) {
        // Null or empty params fail at once with 810000, because the LINE route needs them to
        // build the page URL.
        if (externalParams == null || externalParams.isEmpty()) {
            if (callback != null) {
                callbackError("parameter is invalid", activity, "gs_data_occurred", callback, 810000);
            }
            return;
        }
        String channelType = externalParams.get("channelType");
        if ("kakao".equals(channelType)) {
            connectViaKakao(activity, externalParams, callback);
        } else if ("line".equals(channelType) || TextUtils.isEmpty(channelType)) {
            connectViaLineLiff(activity, externalParams, callback);
        } else {
            callbackError("parameter is invalid", activity, "gs_data_occurred", callback, 810000);
        }
    }

    /**
     * Uses the localized message found by stringId while the activity is still alive, and
     * otherwise the English defaultMsg, so resource lookups never touch a finishing activity.
     */
    private static void callbackError(String defaultMsg, Activity activity, String stringId, CallbackListener callback, int errorCode) {
        String msg = defaultMsg;
        if (activity != null && !activity.isFinishing()) {
            msg = ResourceUtil.getString(activity, stringId);
        }
        if (callback != null) {
            callback.onError(new GsGameSdkError(errorCode, msg));
        }
    }

    /**
     * get config from the server.
     */
    private void connectViaLineLiff(final Activity activity, final Map<String, String> externalParams, final CallbackListener callback) {
        // Scenario may be null if the caller left it out; it is sent to the server and echoed into
        // each config tracking event.
        String scenario = externalParams.get("scenario");
        User user = UserModel.getInstance().getUser();
        Map<String, String> data = new HashMap<>();
        data.put("scenario", scenario);
        if (user != null) {
            data.put("access_key", user.getAccessKey());
        }
        NetworkUtil.execute(
                Host.domainHost,
                "/sdk/liaison/api/liff/config",
                data,
                new SimpleHttpCallback<VipConnectConfigEntity>(VipConnectConfigEntity.class) {
                    @Override
                    public void onRequestSuccess(VipConnectConfigEntity configEntity) {
                        if (configEntity != null && !TextUtils.isEmpty(configEntity.getLiffUrl())
                                && externalParams != null && !externalParams.isEmpty()) {
                            // With a finishing activity the page is not opened and no callback
                            // fires, yet the success event is still tracked.
                            if (activity != null && !activity.isFinishing()) {
                                openLiffPage(activity, configEntity.getLiffUrl(), externalParams, callback);
                            }
                            Map<String, String> event = new HashMap<>();
                            event.put("result", "1");
                            event.put("scenario", scenario);
                            TrackDataApi.pageViewEvent("big_r", "big_r_config", event);
                            return;
                        }
                        // An empty LIFF URL or a missing response body counts as a config failure
                        // with code 810000.
                        if (callback != null) {
                            callbackError("Config entity is null", activity, "gs_data_occurred", callback, 810000);
                        }
                        Map<String, String> event = new HashMap<>();
                        event.put("result", "2");
                        event.put("message", "Config entity is null");
                        event.put("scenario", scenario);
                        TrackDataApi.pageViewEvent("big_r", "big_r_config", event);
                    }

                    @Override
                    public void onRequestFailed(final int code, final String message, final Map<String, Object> header) {
                        if (callback != null) {
                            callback.onError(new GsGameSdkError(code, message));
                        }
                        Map<String, String> event = new HashMap<>();
                        event.put("result", "2");
                        event.put("message", message);
                        event.put("code", String.valueOf(code));
                        event.put("scenario", scenario);
                        TrackDataApi.pageViewEvent("big_r", "big_r_config", event);
                    }
                });
    }

    /**
     * Logs in with KakaoTalk and binds the Kakao account on success.
     */
    public void connectViaKakao(final Activity activity, final Map<String, String> externalParams, final CallbackListener callback) {
        // Without a live activity the Kakao login cannot start; this path tracks a failure but
        // does not invoke the callback.
        if (activity == null || activity.isFinishing()) {
            Map<String, String> event = new HashMap<>();
            event.put("result", "2");
            event.put("message", "activity is null or isFinishing");
            TrackDataApi.pageViewEvent("big_r", "big_r_kakao_login", event);
            return;
        }
        // Login completes asynchronously, and the bind request runs only on success, so the caller
        // hears back from either onError here or the bind response.
        KakaoService.INSTANCE.loginWithKakao(activity, new KakaoLoginCallback() {
            @Override
            public void onSuccess(String accessToken) {
                bindKakaoAccount(activity, accessToken, externalParams, callback);
            }

            @Override
            public void onError(String error) {
                LogUtils.e("BigRConnectService", "Kakao login failed: " + error);
                if (callback != null) {
                    // 810002 separates a Kakao auth failure from parameter errors (810000) and
                    // missing-LINE errors (810001).
                    callbackError("kakaoTalk auth failed", activity, "gs_string_kakao_auth_failed", callback, 810002);
                }
                Map<String, String> event = new HashMap<>();
                event.put("result", "2");
                event.put("message", error);
                TrackDataApi.pageViewEvent("big_r", "big_r_kakao_login", event);
            }
        });
    }

    // Binds the Kakao access token to the current user's account on the server.
    private void bindKakaoAccount(final Activity activity, String accessToken, final Map<String, String> externalParams, final CallbackListener callback) {
        // Scenario is used only for tracking; it is copied into a final variable so the anonymous
        // callback can use it.
        String scenario = "";
        if (externalParams != null) {
            scenario = externalParams.get("scenario");
        }
        User user = UserModel.getInstance().getUser();
        Map<String, String> data = new HashMap<>();
        if (user != null) {
            data.put("access_key", user.getAccessKey());
        }
        String kakaoAppKey = "";
        if (activity != null) {
            // The client id comes from the app's kakao_app_key string resource, looked up by name
            // at runtime.
            int iResourceId = ResourceUtil.getStringId(activity, "kakao_app_key");
            kakaoAppKey = activity.getString(iResourceId);
        }

        data.put("channel_access_token", accessToken);
        data.put("channel_client_id", kakaoAppKey);
        // All caller params are forwarded as one JSON string in cp_params, and the field is sent
        // empty when there are none.
        data.put("cp_params", externalParams != null ? JsonUtils.toJson(externalParams) : "");
        final String finalScenario = scenario;
        NetworkUtil.execute(
                Host.domainHost,
                "/sdk/channel/account/bind",
                data,
                new SimpleHttpCallback<VipConnectConfigEntity>(VipConnectConfigEntity.class, activity) {
                    @Override
                    public void onRequestSuccess(VipConnectConfigEntity configEntity) {
                        // The response body is not inspected: any successful response counts as
                        // bound and yields an empty Bundle.
                        if (callback != null) {
                            callback.onSuccess(new Bundle());
                        }
                        Map<String, String> event = new HashMap<>();
                        event.put("result", "1");
                        event.put("scenario", finalScenario);
                        TrackDataApi.pageViewEvent("big_r", "big_r_kakao_bind", event);
                    }

                    @Override
                    public void onRequestFailed(final int code, final String message, final Map<String, Object> header) {
                        if (callback != null) {
                            callback.onError(new GsGameSdkError(code, message));
                        }
                        Map<String, String> event = new HashMap<>();
                        event.put("result", "2");
                        event.put("message", message);
                        event.put("code", String.valueOf(code));
                        event.put("scenario", finalScenario);
                        TrackDataApi.pageViewEvent("big_r", "big_r_kakao_bind", event);
                    }
                });
    }

    /**
     * Opens the LIFF page in the LINE app, or falls back to the LINE website when LINE is unavailable.
     */
    private void openLiffPage(final Activity activity, final String liffUrl, final Map<String, String> externalParams, final CallbackListener callback) {
        try {
            // A missing LINE app goes straight to the website fallback, which also reports 810001.
            if (!isLineInstalled(activity)) {
                jumpToLine(activity, callback);
                return;
            }
            activity.getPackageManager().getPackageInfo(LINE_PACKAGE_NAME, 0);
            // setPackage limits the VIEW intent to LINE, so the LIFF URL opens inside the app
            // rather than in another handler.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getUrlWithParams(liffUrl, externalParams)));
            intent.setPackage(LINE_PACKAGE_NAME);
            activity.startActivity(intent);
            TrackDataApi.clickEvent("big_r", "big_r_open_liff");
            if (callback != null) {
                callback.onSuccess(new Bundle());
            }
        } catch (Exception e) {
            // Any failure while resolving or launching, such as no activity accepting the intent,
            // falls back to the website.
            jumpToLine(activity, callback);
        }
    }

    /**
     * Whether the line App is installed on device.
     */
    private boolean isLineInstalled(Context context) {
        // getPackageInfo throws when the package is absent, so a lookup that returns means LINE is
        // installed.
        try {
            context.getPackageManager().getPackageInfo(LINE_PACKAGE_NAME, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * get the whole LIFF URL.
     */
    private String getUrlWithParams(String entityUrl, Map<String, String> params) {
        // Appends game_id, lang, access_key and uid, then the caller's params. The first separator
        // depends on whether entityUrl already has a query: a URL ending in /page becomes
        // /page?game_id=…, while one ending in /page?a=1 becomes /page?a=1&game_id=….
        StringBuilder url = new StringBuilder(entityUrl);
        User user = UserModel.getInstance().getUser();
        String accessKey = "";
        String uid = "";
        if (user != null) {
            accessKey = user.getAccessKey();
            uid = user.getUid();
        }
        if (entityUrl.contains("?")) {
            url.append("&game_id=")
                    .append(GameModel.getAppId())
                    .append("&lang=")
                    .append(GameModel.getLang())
                    .append("&access_key=")
                    .append(accessKey)
                    .append("&uid=")
                    .append(uid);
        } else {
            url.append("?game_id=")
                    .append(GameModel.getAppId())
                    .append("&lang=")
                    .append(GameModel.getLang())
                    .append("&access_key=")
                    .append(accessKey)
                    .append("&uid=")
                    .append(uid);
        }
        // Entries with an empty key or value are dropped. The rest, including channelType and
        // scenario, are URL-encoded and appended in HashMap order, which is unspecified.
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> next : params.entrySet()) {
                String key = next.getKey();
                String value = next.getValue();
                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                    url.append("&");
                    url.append(Uri.encode(key));
                    url.append("=");
                    url.append(Uri.encode(value));
                }
            }
        }

        // Tracking errors are swallowed so that they cannot stop the URL from being returned.
        try {
            Map<String, String> map = new HashMap<>();
            String trackedUrl = url.toString();
            // The tracked copy blanks the access key before Base64 encoding, so the event carries
            // the URL without the key; the returned URL keeps it.
            if (!TextUtils.isEmpty(accessKey)) {
                trackedUrl = trackedUrl.replace("access_key=" + accessKey, "access_key=");
            }
            map.put("message", Base64.encode(trackedUrl.getBytes()));
            TrackDataApi.customEvent("big_r", "big_r_open_liff_start", map);
        } catch (Exception e) {
        }
        return url.toString();
    }

    /**
     * Reports 810001 first, then tries to open the LINE website; if that launch throws, the
     * exception is ignored and the caller has only the error.
     */
    private void jumpToLine(Activity activity, CallbackListener callback) {
        if (callback != null) {
            callbackError("LINE app is not installed", activity, "gs_target_app_not_install", callback, 810001);
        }
        try {
            Uri uri = Uri.parse(LINE_URL);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
            // This event is recorded only when the website launch did not throw.
            Map<String, String> datas = new HashMap<>();
            datas.put("message", "LINE app is not installed");
            TrackDataApi.customEvent("big_r", "result", datas);
        } catch (Exception e) { }
    }
}

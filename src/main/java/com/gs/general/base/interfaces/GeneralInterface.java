/*
 * Holds the relative request paths for live-card, campaign, cloud-storage and message endpoints,
 * plus static helpers that build and run GET and POST requests through HttpClientUtils. Each short
 * overload passes a timeout of -1, a switch count of -1 and a null probe path to its full
 * overload, and the full overload treats those values as not set. A full overload throws
 * IllegalArgumentException if it gets an empty url or url list. Otherwise it replaces the
 * User-Agent with a fixed value, applies each optional setting only when that setting is present
 * or positive, and then executes the request with the caller's callback.
 */
package com.gs.general.base.interfaces;

import android.text.TextUtils;

import com.http.lib.HttpClientUtils;
import com.http.lib.callback.Callback;
import com.http.lib.request.Request;

import java.util.List;
import java.util.Map;

public class GeneralInterface {

    /**
     * 绑定主播-账户(关注)
     */
    public static final String LIVE_CARD_FOLLOW = "/api/live/follow";
    /**
     * 绑定主播-鉴权
     */
    public static final String LIVE_CARD_AUTH = "/api/live/auth";
    /**
     * 弹窗用户信息(卡片)
     */
    public static final String BLIVE_CARD_LIST = "/api/live/card/list";
    /**
     * 弹窗用户信息(卡片)--用户行为上报
     */
    public static final String LIVE_CARD_REPORT = "/api/live/card/report";
    /**
     * 是否绑卡
     */
    public static final String LIVE_CARD_STATE = "/api/live/card/state";
    /**
     * 绑定直播间,发送弹幕
     */
    public static final String LIVE_CARD_SEND = "/api/live/danmaku/send";

    public static final String LIVE_CARD_INIT = "/api/live/init";

    /**
     * 获取活动页地址
     */
    public static final String CAMPAIGN_PAGE_FETCH = "/api/marketing/user/landing/page/fetch";

    /**
     * 云存档大文件列表
     */
    public static final String CLOUD_STORAGE_BIG_LIST = "/api/storage/sdk/presign/list";
    /**
     * 云存档大文件删除
     */
    public static final String CLOUD_STORAGE_BIG_DELETE = "/api/storage/sdk/presign/delete";
    /**
     * 取消大文件上传
     */
    public static final String CLOUD_STORAGE_BIG_CANCEL = "/api/storage/sdk/presign/cancel";
    /**
     * 创建大文件上传url
     */
    public static final String CLOUD_STORAGE_BIG_UPDATE_URL = "/api/storage/sdk/presign/update";
    /**
     * 获取大文件下载链接
     */
    public static final String CLOUD_STORAGE_BIG_DOWNLOAD_URL = "/api/storage/sdk/presign/download";


    /**
     * The message endpoints below sit under /sdk/message, while the paths above sit under /api.
     */
    public static final String USER_CENTER_EMAIL_READ_ALL_MESSAGES = "/sdk/message/read_all_message";

    public static final String USER_CENTER_EMAIL_SHOW_RED_DOT = "/sdk/message/show_red_dot";

    public static final String USER_CENTER_EMAIL_QUERY_MESSAGE_LIST = "/sdk/message/query_message_list";

    public static final String USER_CENTER_EMAIL_QUERY_MESSAGE_CONTENT = "/sdk/message/query_message_content";

    /**
     * 普通的get请求
     */
    public static void requestGet(Map<String, Object> params, String url, String requestPath, Callback<?> callback) {
        // The -1 timeout and -1 switch count fail the > 0 checks, and the null probe path fails
        // the emptiness check, so none of those three settings is applied.
        requestGet(params, url, requestPath, -1L, -1, null, callback);
    }

    /**
     * Same as the single-url GET shortcut, but it goes to the overload that takes a list of urls.
     */
    public static void requestGet(Map<String, Object> params, List<String> urls, String requestPath, Callback<?> callback) {
        requestGet(params, urls, requestPath, -1L, -1, null, callback);
    }

    public static void requestGet(Map<String, Object> params, String url, String requestPath,
                                  long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        // A null or empty url fails here before any request is built, so the callback gets no
        // events at all.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        // The existing User-Agent header is removed before the fixed one is set, so the request
        // carries this value.
        Request request = HttpClientUtils.doGet(url)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        // A null or empty params map leaves the request without params instead of setting an empty
        // map.
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        // A null or empty requestPath is skipped, so the request uses only the url passed in.
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        // The caller passes milliseconds and setTimeout takes seconds, so the value is divided by
        // 1000 with integer division; for example 2500 becomes 2, and 999 becomes 0.
        if (timeout > 0) {
            //设置线路切换超时，单位秒
            request.setTimeout(timeout / 1000);
        }
        // A count of zero or less, such as the -1 from the short overloads, leaves the switch
        // count unset here.
        if (maxSwitchTimes > 0) {
            //设置请求重试次数，单位次
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        // A null or empty probePath sets no probe path.
        if (!TextUtils.isEmpty(probePath)) {
            //设置标识probePath
            request.setProbePath(probePath);
        }
        // The result comes back only through the callback; this method returns as soon as the
        // request is handed off.
        request.execute(callback);
    }

    public static void requestGet(Map<String, Object> params, List<String> urls, String requestPath,
                                  long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        // A null or empty list is rejected here in the same way that an empty url is rejected in
        // the single-url version.
        if (urls == null || urls.isEmpty()) {
            throw new IllegalArgumentException();
        }
        // Passes the whole url list to doGet, which gives HttpClientUtils several lines to choose
        // from; the setup after this matches the single-url GET.
        Request request = HttpClientUtils.doGet(urls)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        // Same conversion from milliseconds to seconds as the single-url GET; for example 1500
        // becomes 1.
        if (timeout > 0) {
            //设置线路切换超时，单位秒
            request.setTimeout(timeout / 1000);
        }
        if (maxSwitchTimes > 0) {
            //设置请求重试次数，单位次
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probePath)) {
            //设置标识probePath
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    /**
     * POST shortcut that passes the same -1, -1 and null placeholders, so none of the optional
     * settings is applied.
     */
    public static void requestPost(Map<String, Object> params, String url, String requestPath, Callback<?> callback) {
        requestPost(params, url, requestPath, -1L, -1, null, callback);
    }

    public static void requestPost(Map<String, Object> params, String url, String requestPath,
                                   long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        // An empty url throws before any request is built, as in the GET versions.
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        // Uses doPost, but the header, params and option handling match the GET overloads step for
        // step.
        Request request = HttpClientUtils.doPost(url)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        // Milliseconds are divided down to whole seconds; any value under 1000 becomes 0.
        if (timeout > 0) {
            //设置线路切换超时，单位秒
            request.setTimeout(timeout / 1000);
        }
        if (maxSwitchTimes > 0) {
            //设置请求重试次数，单位次
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probePath)) {
            //设置标识probePath
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

    /**
     * POST shortcut for a url list; it goes to the list-based full overload with every option
     * unset.
     */
    public static void requestPost(Map<String, Object> params, List<String> urls, String requestPath, Callback<?> callback) {
        requestPost(params, urls, requestPath, -1L, -1, null, callback);
    }

    public static void requestPost(Map<String, Object> params, List<String> urls, String requestPath,
                                   long timeout, int maxSwitchTimes, String probePath, Callback<?> callback) {
        // A null or empty url list throws IllegalArgumentException before doPost is called.
        if (urls == null || urls.isEmpty()) {
            throw new IllegalArgumentException();
        }
        Request request = HttpClientUtils.doPost(urls)
                .removeHeader("User-Agent")
                .setHeaders("User-Agent", "Mozilla/5.0 BSGameSDK");
        if (params != null && !params.isEmpty()) {
            request.setParams(params);
        }
        if (!TextUtils.isEmpty(requestPath)) {
            request.setRequestPath(requestPath);
        }
        // Same conversion from milliseconds to seconds with integer division as the other full
        // overloads.
        if (timeout > 0) {
            //设置线路切换超时，单位秒
            request.setTimeout(timeout / 1000);
        }
        if (maxSwitchTimes > 0) {
            //设置请求重试次数，单位次
            request.setMaxSwitchTimes(maxSwitchTimes);
        }
        if (!TextUtils.isEmpty(probePath)) {
            //设置标识probePath
            request.setProbePath(probePath);
        }
        request.execute(callback);
    }

}

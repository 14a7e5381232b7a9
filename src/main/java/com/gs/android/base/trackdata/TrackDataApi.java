/*
 * Configures the tracking SDK (Track) and the Skynet APM, then offers static helpers that report
 * click, page-view, custom and product events. initTrack first requires a game id, a server id, a
 * merchant id and a report host, and runs only once per process. It registers a delegate whose
 * getters supply endpoints, identity and device values to Track, then sets stage start events and
 * resets switch and device state. Identity values come from GameModel first, with string resources
 * of the Application as fallback. The account, share, pay and mail helpers build string maps and
 * route them through pageViewEvent or clickEvent.
 */
package com.gs.android.base.trackdata;

import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.base.apm.Skynet;
import com.base.apm.jcrash.JCrashPlugin;
import com.base.apm.network.NetworkPlugin;
import com.base.apm.network.NetworkTraceConfig;
import com.base.apm.plugin.Plugin;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.base.trackingdata.common.TrackBaseInfoDelegate;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.constant.EventType;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.utils.HwIdHelper;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

public class TrackDataApi {

    private static final String TAG = "TrackDataApi";

    /**
     * Guards initTrack so Track.init runs at most once. It is set only after isValid passes, so a
     * call rejected for missing ids leaves a later call free to initialise.
     */
    private static boolean inited = false;

    /**
     * 埋点 APM 云控任务
     */
    public static void initTrack(final Application context) {
        // Validation comes before the flag check, so an early call made before ids are available
        // does not use up the single initialisation.
        if (!(isValid(context))) {
            return;
        }

        // Every call after the first accepted one returns here without touching Track again.
        if (!inited) {
            inited = true;
        } else {
            return;
        }

        //初始化apmtrack
        Track.getInstance().init(context, new TrackBaseInfoDelegate() {
            @Override
            public String getConfigUrl() {
                return Host.trackApmConfigHost;
            }

            @Override
            public String getReportUrl() {
                return Host.trackApmReportHost;
            }

            @Override
            public String getProductId() {
                return GameModel.getCurrentPlatform().getApmProductId();
            }

            @Override
            public String getGameId() {
                return getRealGamaId(context);
            }

            @Override
            public String getServerId() {
                return getRealServerId(context);
            }

            @Override
            public String getChannelId() {
                return "100";
            }
            
            @Override
            public String getMerchantId() {
                return getRealMerchantId(context);
            }

            @Override
            public String getSdkType() {
                return "global_0421";
            }

            @Override
            public String getSdkVer() {
                return "4.20.0";
            }

            @Override
            public String getLogAppId() {
                // A platform id of "0" counts as unset and falls back to the gs_string_app_id
                // resource, and any lookup exception gives "". A null id is not equal to "0", so
                // it is returned as is rather than replaced.
                String id = GameModel.getCurrentPlatform().getApmLogAppId();
                if (!TextUtils.equals(id, "0")) {
                    return id;
                }
                try {
                    return context == null ? "" : ResourceUtil.getString(context, "gs_string_app_id");
                } catch (Exception e) {
                }
                return "";
            }

            @Override
            public String getLogTopicId() {
                // Same rule as getLogAppId: "0" falls back to the gs_string_topic_id resource, an
                // exception gives "", and null passes through.
                String id = GameModel.getCurrentPlatform().getApmLogTopicId();
                if (!TextUtils.equals(id, "0")) {
                    return id;
                }
                try {
                    return context == null ? "" : ResourceUtil.getString(context, "gs_string_topic_id");
                } catch (Exception e) {
                }
                return "";
            }

            @Override
            public String getUdid() {
                // Prefers the udid cached in GameModel. Only a null or empty one triggers the
                // HwIdHelper lookup, whose exceptions give "".
                String udid = GameModel.getUdid();
                if (!TextUtils.isEmpty(udid)) {
                    return udid;
                }
                try {
                    return context == null ? "" : HwIdHelper.getUdid(context);
                } catch (Exception e) {
                }
                return "";
            }

            @Override
            public String getBuvid() {
                // Always returns an empty string.
                String bvuid = "";
                return bvuid;
            }

            @Override
            public String getBdid() {
                return DeviceUtil.getInstance().getBdid();
            }

            @Override
            public String getModel() {
                return Build.MODEL;
            }

            @Override
            public String getBrand() {
                return Build.BRAND;
            }

            @Override
            public String getOSVersion() {
                return Build.VERSION.RELEASE;
            }

            @Override
            public String getUid() {
                // Returns a uid only when GameModel has an application context and UserModel holds
                // a user. Otherwise it returns "".
                if (GameModel.getApplicationContext() != null) {
                    User user = UserModel.getInstance().getUser();
                    if (user != null) {
                        return user.getUid();
                    }
                }
                return "";
            }

            @Override
            public String getGameOpenId() {
                return "";
            }

            @Override
            public String getAdid() {
                return GameModel.getAdid();
            }

            @Override
            public String getJalnoVelVersion() {
                // Falls back to the ONE_SDK_VERSION entry of the manifest meta-data. If the
                // package has no meta-data bundle, the resulting NullPointerException is caught
                // and "" is returned.
                String version = GameModel.getJalnoVelVersion();
                if (!TextUtils.isEmpty(version)) {
                    return version;
                }
                try {
                    return context == null
                            ? ""
                            : context.getPackageManager().getApplicationInfo(context.getPackageName(),
                            PackageManager.GET_META_DATA)
                            .metaData.getString("ONE_SDK_VERSION");
                } catch (Exception e) {
                }
                return "";
            }


            @Override
            public String getBIReportUrl() {
                return "";
            }

            @Override
            public String getBIConfigUrl() {
                return "";
            }

            @Override
            public String getNetworkType() {
                return "";
            }

            @Override
            public String getOperator() {
                return "";
            }

            @Override
            public boolean enableReport() {
                // Reporting is always enabled from this delegate.
                return true;
            }
        });
        // A failure while registering stage events is swallowed, so initialisation still reaches
        // the sampling flag and the state resets below.
        try {
            setStageStartEvents();
        } catch (Exception e) {

        }
        Track.isSample = false;
        // Runs after Track.init and the stage events, both here and in the public wrapper.
        resetSwitchState();
        Track.resetDeviceState(true, true, false);
    }

    /**
     * Public so callers can reapply the same switch flags after initialisation. Any exception from
     * Track is swallowed.
     */
    public static void resetSwitchState(){
        try {
            Track.resetSwitchState(true,true,false);

        } catch (Exception e) {

        }
    }

    /**
     * 是否可以使用埋点统计组件
     */
    private static boolean isValid(Application context) {
        // All four values must be non-empty. For example, if GameModel.getAppId() is empty and the
        // "appid" resource is missing, getRealGamaId returns "" and tracking is not initialised.
        if (TextUtils.isEmpty(getRealGamaId(context))
                || TextUtils.isEmpty(getRealServerId(context))
                || TextUtils.isEmpty(getRealMerchantId(context))
                || TextUtils.isEmpty(Host.trackApmReportHost)) {
            return false;

        }
        return true;
    }

    /**
     * Resolution order: the GameModel value if non-empty, then the "appid" string resource when a
     * context exists, else "". A resource lookup exception also yields "".
     */
    private static String getRealGamaId(Application context) {
        String appId = GameModel.getAppId();
        if (!TextUtils.isEmpty(appId)){
            return appId;
        }
        if (context != null) {
            try {
                return ResourceUtil.getString(context, "appid");
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * Same order as getRealGamaId, using GameModel.getServerId() and then the "serverid" resource.
     */
    private static String getRealServerId(Application context) {
        String id = GameModel.getServerId();
        if (!TextUtils.isEmpty(id)){
            return id;
        }
        if (context != null) {
            try {
                return ResourceUtil.getString(context, "serverid");
            } catch (Exception e) {

            }
        }
        return "";
    }

    /**
     * Same order again, using GameModel.getMerchantId() and then the "merchantid" resource.
     */
    private static String getRealMerchantId(Application context){
        String id = GameModel.getMerchantId();
        if (!TextUtils.isEmpty(id)){
            return id;
        }
        if (context != null){
            try {
                return ResourceUtil.getString(context,"merchantid");
            } catch (Exception e){

            }
        }
        return "";
    }



    /**
     * Builds 20 event ids and hands them to Track in one call. Helper-built ids follow
     * name.start.api or name.0.view, for example "pay" becomes "pay.start.api" and "tel_login"
     * becomes "tel_login.0.view". The guest_login and register_v3 ids are formatted inline because
     * their middle part is "prompt" or "page", which fits neither helper.
     */
    private static void setStageStartEvents() {
        ArrayList<String> disposableEvents = new ArrayList<>();
        disposableEvents.add(initApiStartEvents("init"));
        disposableEvents.add(initApiStartEvents("qr_login"));
        disposableEvents.add(initApiStartEvents("agreement"));
        disposableEvents.add(initApiStartEvents("login"));
        disposableEvents.add(initViewStartEvents("classic_login"));
        disposableEvents.add(initApiStartEvents("quick_login"));
        disposableEvents.add(String.format("%s.%s.%s", "guest_login", "prompt", "view"));
        disposableEvents.add(String.format("%s.%s.%s", "register_v3", "page", "view"));
        disposableEvents.add(initViewStartEvents("register_v1"));
        disposableEvents.add(initViewStartEvents("retrieve_pwd"));
        disposableEvents.add(initViewStartEvents("login_v2"));
        disposableEvents.add(initViewStartEvents("tel_login"));
        disposableEvents.add(initApiStartEvents("apple_login"));
        disposableEvents.add(initApiStartEvents("google_login"));
        disposableEvents.add(initApiStartEvents("facebook_login"));
        disposableEvents.add(initApiStartEvents("auto_login"));
        disposableEvents.add(initApiStartEvents("twitter_login"));
        disposableEvents.add(initViewStartEvents("register_v2"));
        disposableEvents.add(initViewStartEvents("retrieve_pwd_v2"));
        disposableEvents.add(initApiStartEvents("pay"));
        Track.getInstance().setStageStartEvents(disposableEvents);
    }

    /**
     * Formats an id as eventName.start.api, for example "init.start.api".
     */
    private static String initApiStartEvents(String eventName) {
        return String.format("%s.%s.%s", eventName, "start", "api");
    }

    /**
     * Formats an id as eventName.0.view, for example "login_v2.0.view".
     */
    private static String initViewStartEvents(String eventName) {
        return String.format("%s.%s.%s", eventName, "0", "view");
    }


    /**
     * Separate from inited, so the Skynet setup does not depend on initTrack and is tracked on its
     * own.
     */
    private static boolean isApmInit;

    public static void initSkynet(Application application) {
        // On repeat calls Skynet is not rebuilt. Plugins are restarted unless the first plugin
        // returned by the set's iterator already reports it has started.
        if (isApmInit) {
            HashSet<Plugin> plugins = Skynet.with().getPlugins();
            if (plugins != null && plugins.iterator().next().isPluginStarted()) {
                return;
            }
            Skynet.with().startAllPlugins();
            return;
        }
        isApmInit = true;
        // First call only: builds Skynet with a crash plugin, a network plugin and a patch
        // listener, initialises it, and then starts all plugins.
        Skynet.Builder builder = new Skynet.Builder(application);
        builder.isDebug(false);
        builder.plugin(new JCrashPlugin());
        // Network tracing records both successful and failed requests. The aggregation count of 10
        // is passed through to NetworkTraceConfig.
        NetworkTraceConfig.Builder networddSetting = new NetworkTraceConfig.Builder();
        networddSetting.traceNetSuccessEnable(true);
        networddSetting.traceNetFailEnable(true);
        networddSetting.setAggregationNum(10);
        builder.plugin(new NetworkPlugin(networddSetting.build()));
        builder.patchListener(new DefaultSkynetPluginListener(application));
        Skynet.init(builder.build());
        Skynet.with().startAllPlugins();
    }

    /**
     * 点击事件
     *
     * @param pageName 页面或者功能模块名
     * @param eventID  事件ID
     */
    public static void clickEvent(String pageName, String eventID) {
        LogUtils.d(TAG, "clickEvent pageName：" + pageName + " eventID：" + eventID);
        // Reports with no extra parameters. The empty string and "2" arguments are the same
        // constants every helper in this class passes to Track.
        Track.getInstance().reportClickEvent(true, pageName, eventID, "", "2", null);
    }


    /**
     * 上报 通用类型的事件
     *
     * @param event          事件名称
     * @param headActionName 模块head
     * @param actionName     事件名称
     * @param content        事件内容参数
     */
    public static void internalTrackEvent(String event, String headActionName, String actionName, Map<String, Object> content) {
        // Converts each value with String.valueOf, so a null value becomes the text "null". If
        // copying throws, the exception is printed and whatever was copied so far is still
        // reported.
        HashMap<String, String> eventInfo = new HashMap<>();
        try {
            if (content != null) {
                for (Map.Entry<String, Object> entry : content.entrySet()) {
                    eventInfo.put(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Argument order differs from the parameters: headActionName goes first, then event, then
        // actionName.
        Track.getInstance().reportProductEvent(true, headActionName, event, actionName, "2", eventInfo);
    }

    /**
     * 点击事件
     *
     * @param pageName 页面或者功能模块名
     * @param eventID  事件ID
     * @param params   事件参数
     */
    public static void clickEvent(String pageName, String eventID, Map<String, String> params) {
        // Logs the params map as text, or nothing when it is null, then passes the map to Track
        // unchanged.
        LogUtils.d(TAG, "clickEvent pageName：" + pageName + " eventID：" + eventID + "params " + (params == null ? "" : params.toString()));
        Track.getInstance().reportClickEvent(true, pageName, eventID, "", "2", params);
    }

    /**
     * 页面曝光事件
     *
     * @param pageName 页面或者功能模块名
     * @param eventID  事件ID
     */
    public static void pageViewEvent(String pageName, String eventID) {
        LogUtils.d(TAG, "pageViewEvent pageName：" + pageName + " eventID：" + eventID);
        Track.getInstance().reportPageViewEvent(true, pageName, eventID, "", "2", null);
    }

    /**
     * 页面曝光事件
     *
     * @param pageName 页面或者功能模块名
     * @param eventID  事件ID
     */
    public static void pageViewEvent(String pageName, String eventID, Map<String, String> params) {
        // Same as the two-argument version, but with caller-supplied parameters.
        LogUtils.d(TAG, "pageViewEvent pageName：" + pageName + " eventID：" + eventID + "params " + (params == null ? "" : params.toString()));
        Track.getInstance().reportPageViewEvent(true, pageName, eventID, "", "2", params);
    }

    /**
     * 用户自定义事件 ， 例如bug 上报
     *
     * @param pageName 页面或者功能模块名
     * @param eventID  事件ID
     */
    public static void customEvent(String pageName, String eventID) {
        // Unlike clickEvent and pageViewEvent, this does not log locally before reporting.
        Track.getInstance().reportCustomEvent(true, pageName, eventID, "", "2", null);
    }

    /**
     * 用户自定义事件 ， 例如bug 上报
     *
     * @param pageName 页面或者功能模块名
     * @param eventID  事件ID
     */
    public static void customEvent(String pageName, String eventID, Map<String, String> params) {
        Track.getInstance().reportCustomEvent(true, pageName, eventID, "", "2", params);
    }

    //---------------------------------------------------------------------------------------
    // account track start

    //登录接口返回码
    public static void loginResult(String type, boolean isSucess, int code, String msg) {
        // The short form always reports is_cache_login as "2", meaning not a cached login.
        loginResult(type, false, isSucess, code, msg);
    }

    //注册接口返回
    public static void registerResult(boolean isSucess, int code, String msg) {
        Map<String, String> params = new HashMap<String, String>();
        // Uses the same result encoding as loginResult: "1" for success and "2" for failure. The
        // code is sent as decimal text.
        params.put("result", isSucess ? "1" : "2");//1：成功 2：失败
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        pageViewEvent("register", "register_result", params);
    }


    /**
     * 登录结果
     * result 成功:1 失败:2
     * is_cache_login 是否缓存登录: 是:1 否:2
     */
    public static void loginResult(String type, boolean isCacheLogin, boolean isSucess, int code, String msg) {
        // Builds a login_result page view under page "login". For example, a failed cached login
        // with code 401 is sent as result "2", code "401" and is_cache_login "1".
        LogUtils.d(TAG, "loginResult type：" + type + "isSuccess：" + isSucess + " code " + code + " message " + msg);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("result", isSucess ? "1" : "2");
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        params.put("is_cache_login", isCacheLogin ? "1" : "2");
        pageViewEvent("login", "login_result", params);
    }

    /**
     * 点击登录页面选择登录方式
     *
     * @param type 登录方式
     */
    public static void chooseAccountType(String type) {
        // Logs the chosen type, then sends it as a click under page "login".
        LogUtils.d(TAG, "chooseAccountType accountType：" + type);
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        clickEvent("login", "choose_account_type", params);
    }

    //游客升级页曝光
    public static void guestUpgrade(String type) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // Sends the type as a page view under page "guest".
        pageViewEvent("guest", "guest_upgrade", params);
    }


    //游客升级结果
    public static void guestUpgradeResult(String type, boolean isSucess, int code, String msg) {
        // Uses the same result, code and message fields as the login and register results, under
        // page "guest".
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        params.put("result", isSucess ? "1" : "2");
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        pageViewEvent("guest", "guest_upgrade_result", params);
    }

    /**
     * 分享结果
     *
     * @param type 分享类型
     * @param code 分享结果码
     * @param msg  分享信息
     */
    public static void shareResult(String type, int code, String msg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("type", type);
        // Here the numeric code is stored under the "result" key, and there is no separate "code"
        // field.
        params.put("result", String.valueOf(code));
        params.put("message", msg);
        pageViewEvent("share", "share_result", params);
    }

    /**
     * sdk支付事件上报
     *
     * @param type   支付渠道
     * @param params 事件参数
     */
    public static void payLog(String type, Map<String, String> params) {
        // A null map is replaced with a new one. Otherwise the caller's own map is modified by
        // adding "type", overwriting any existing "type" entry.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("type", type);
        pageViewEvent("pay", "pay_infor", params);
    }

    /**
     * Generic result reporter: the page and action names come from the caller, with the same
     * result, code and message encoding used above.
     */
    public static void contractConfigResult(String pageName, String actionName, boolean isSuccess, int code, String msg) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("result", isSuccess ? "1" : "2");
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        pageViewEvent(pageName, actionName, params);
    }

    public static void contractResult(String pageName, String actionName, String contractType, int code) {
        // Reports the contract type and code only, with no success flag or message.
        Map<String, String> params = new HashMap<>();
        params.put("type", contractType);
        params.put("code", String.valueOf(code));
        pageViewEvent(pageName, actionName, params);
    }

    /******************************邮箱降级埋点 start***************************/
    public static void sendEmailDowngrade() {
        // Reports an agreement finish with result "2" first, then a mail_service send_result with
        // the fixed code 30000 and message data_error.
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
        Map<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(2));
        params.put("code", String.valueOf(30000));//降级码 30000
        params.put("message", "data_error");
        pageViewEvent("mail_service", "send_result", params);
    }

    public static void emailVerifyDowngrade() {
        // Identical to sendEmailDowngrade except that the page view action is verify_result.
        OperationsTrackDataApi.apiEvent("agreement", "finish", OperationsTrackDataApi.createStringHashMap("result", "2"));
        Map<String, String> params = new HashMap<>();
        params.put("result", String.valueOf(2));
        params.put("code", String.valueOf(30000));//降级码 30000
        params.put("message", "data_error");
        pageViewEvent("mail_service", "verify_result", params);
    }

    /**
     * 上报 item 级别事件
     *
     * @param eventId 事件ID，格式为 a.b.c
     */
    public static void trackTwoDotData(String eventId) {
        // Passes an empty map rather than null, so Track always receives a params object.
        trackTwoDotData(eventId, new HashMap<>());
    }

    /**
     * 上报 item 级别事件
     *
     * @param eventId 事件ID，格式为 a.b.c
     * @param params  事件参数
     */
    public static void trackTwoDotData(String eventId, Map<String, String> params) {
        if (!TextUtils.isEmpty(eventId)) {
            // Splits on a literal dot and needs exactly three parts, taking the first part as the
            // page. For example, "login.button.click" reports under page "login". "a.b" or
            // "a.b.c.d" is only logged, and "a.b." splits to two parts because trailing empty
            // strings are dropped.
            String[] split = eventId.split("\\.");
            if (split.length == 3) {
                Track.getInstance().reportProductEvent(split[0], eventId, params);
            } else {
                LogUtils.d(TAG, "eventId is not two dot format");
            }
        } else {
            LogUtils.d(TAG, "eventId is empty");
        }
    }

    /**
     * 上报 item 级别事件
     * @param pageName 页面信息
     * @param eventId  事件名称
     * @param type     事件类型
     * @param params   事件参数
     */
    public static void trackProductEvent(String pageName, String eventId , EventType type, Map<String, String> params) {
        // A null params becomes an empty map, and the name is joined as pageName.eventId.type. A
        // null type throws inside the try, so that event is dropped silently.
        try {

            if (params == null) {
                params = new HashMap<>();
            }
            String eventName = pageName + "." + eventId + "." + type.getType();
            trackProductEvent(pageName, eventName, params);
        } catch (Exception e) {
        }
    }

    /**
     * 上报 item 级别事件
     * @param pageName 页面信息
     * @param eventName  pageName.功能模块名.页面事件名
     * @param params   事件参数
     */
    public static void trackProductEvent(String pageName, String eventName, Map<String, String> params) {
        // Catches Throwable, so no exception or error from Track ever reaches the caller.
        try {
            Track.getInstance().reportProductEvent(pageName, eventName, params);
        } catch (Throwable e) {
        }
    }
}

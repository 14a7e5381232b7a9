/*
 * Reports SDK events as flat string maps to a log endpoint and mirrors most of them to
 * TrackDataApi. Each reporting method first calls getParams for a fresh map holding a request
 * timestamp and, when a user is known, uid and mid. It then adds an actionname plus event fields
 * and sends the map with NetworkUtil.executeForLog. When a send fails, the callback submits
 * saveLog to a shared three-thread pool, and saveLog appends the map to a JSON cache file,
 * trimming the oldest entries until it fits. heartbeat sends without caching on failure;
 * payLicense and pay skip the network send and only call TrackDataApi.
 */
package com.gs.android.base.collection;

import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.trackdata.TrackDataApi;
import com.gs.android.base.utils.FileUtils;
import com.gs.android.base.utils.JsonUtils;
import com.gs.android.base.utils.LogUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Request;

public class CollectionApi {

    private static String TAG = "CollectionApi";
    /**
     * One pool is shared by every failure callback; saveLog is synchronized, so cache writes still
     * happen one at a time.
     */
    public static ExecutorService executorService = Executors.newFixedThreadPool(3);
    /**
     * SimpleDateFormat is not thread-safe, which is why getParams locks on it; the pattern gives
     * month-day-hour.minute.second.millis with no year.
     */
    private final static DateFormat DATE_FORMAT = new SimpleDateFormat("MM-dd-HH.mm.ss.SSS");

    /**
     * 登录接口
     */
    public static void login(boolean isSuccess, int type, boolean isNetWork, int code, String msg) {

        // Result flags are inverted strings: "0" means success and "1" failure, the convention
        // used by every method here that sets res.
        final Map<String, String> params = getParams();
        params.put("actionname", "login");
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        // cache is "0" when the login went through the network and "1" otherwise.
        if (isNetWork) {
            params.put("cache", "0");
        } else {
            params.put("cache", "1");
        }
        params.put("login_type", String.valueOf(type));
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        // Only the failure path does anything; it moves the file write off the callback thread
        // onto the pool.
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        // The same map is mirrored to tracking right away, without waiting for the send to finish.
        TrackDataApi.pageViewEvent("login", "login_infor", params);
    }

    /**
     * 注册接口
     */
    public static void reg(boolean isSuccess, int type, int code, String msg) {

        // Same keys as login except cache, with actionname "reg".
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "reg");
        params.put("login_type", String.valueOf(type));
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });
        // Tracked under the "register" page.
        TrackDataApi.pageViewEvent("register", "register_infor", params);
    }


    /**
     * 请求域名耗时
     */
    public static void newIntervalTime(boolean isSuccess, String host, long intervalTime) {

        // Records how long a request to one host took; this event is only sent and cached, not
        // tracked.
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "host_cost_time");
        params.put("url", host);
        // intervalTime is stored in whatever unit the caller measured it.
        params.put("interval", String.valueOf(intervalTime));
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * 绑定接口
     */
    public static void bind(boolean isSuccess, int loginType, int code, String msg) {
        // Same shape as reg, with actionname "bind".
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "bind");
        params.put("login_type", String.valueOf(loginType));
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });
        // Bind events are tracked under the "guest" page.
        TrackDataApi.pageViewEvent("guest", "bind_infor", params);
    }


    /**
     * 创建角色回调日志接口
     */
    public static void createRole(boolean isSuccess, String roleID, String roleName, int code, String msg) {
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "create_role");
        // String.valueOf turns a null role id or name into the text "null", while a null msg is
        // stored as null.
        params.put("role_id", String.valueOf(roleID));
        params.put("role_name", String.valueOf(roleName));
        params.put("code", String.valueOf(code));
        params.put("message", msg);

        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        TrackDataApi.pageViewEvent("create_role", "create_role", params);
    }


    /**
     * http心跳
     */
    public static void heartbeat(boolean isSuccess, boolean hasDownloadConfig, int code, String msg) {

        // Heartbeat: only res, heartbeat_config, code and message beyond the common fields.
        final Map<String, String> params = getParams();
        params.put("actionname", "heartbeat");
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        // heartbeat_config is "0" when the config was downloaded and "1" otherwise, following the
        // same inverted convention as res.
        if (hasDownloadConfig) {
            params.put("heartbeat_config", "0");
        } else {
            params.put("heartbeat_config", "1");
        }
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        // A plain callback is passed, so a failed heartbeat is neither retried nor cached.
        NetworkUtil.executeForLog(params, new StringCallback());
        TrackDataApi.pageViewEvent("heartbeat", "heartbeat", params);
    }


    /**
     * 广告事件上报
     */
    public static void trackEvent(final String thirdPartyName, final String eventType, Map<String, String> eventParams) {

        // Ad events carry the platform name and event type, plus a platform-specific id added
        // below.
        final Map<String, String> params = getParams();
        params.put("actionname", "track_event");
        params.put("advertising_platform", thirdPartyName);
        params.put("event_type", eventType);

        // Must run before the send so the id is included in both the upload and the cached copy.
        addExternalData(params, thirdPartyName);

        if (eventParams != null) {
            // The event map is flattened with Map.toString, so {level=3} becomes the single string
            // "{level=3}"; null becomes "".
            params.put("event_params", eventParams.toString());
        } else {
            params.put("event_params", "");
        }

        NetworkUtil.executeForLog(params, new StringCallback() {

            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存新的数据
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        TrackDataApi.pageViewEvent("track_event", "track_event", params);
    }


    /**
     * 广告收益事件上报
     */
    public static void trackRevenue(final String thirdPartyName, String eventType, String revenue, String currency, String orderId) {

        // Revenue and currency are recorded as the caller's strings without parsing.
        final Map<String, String> params = getParams();
        params.put("actionname", "track_revenue");
        params.put("advertising_platform", thirdPartyName);
        params.put("event_type", eventType);
        params.put("revenue", revenue);
        params.put("currency", currency);
        params.put("order_id", orderId);

        // Adds the matching platform id to revenue events as well.
        addExternalData(params, thirdPartyName);

        NetworkUtil.executeForLog(params, new StringCallback() {

            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存新的数据
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        TrackDataApi.pageViewEvent("track_revenue", "track_revenue", params);
    }


    /**
     * 为不同广告平台数据补充id
     * <p>
     * 1、appsflyer：appsflyer_id
     * 2、firebase：app_instance_id
     */
    public static void addExternalData(Map<String, String> params, String thirdPartyName) {

        // A null map is ignored; a name other than exactly "appsflyer" or "firebase"
        // (case-sensitive) leaves the map unchanged.
        if (params == null) {
            return;
        }

        if ("appsflyer".equals(thirdPartyName)) {
            params.put("appsflyer_id", GameModel.getAppsFlyerUID());
        } else if ("firebase".equals(thirdPartyName)) {
            params.put("app_instance_id", GameModel.getFirebaseInstanceId());
        }
    }

    /**
     * 错误日志上报接口
     */
    public static void errorLog(String locationMsg, String error) {
        // Error logs carry only location and error text, and are not tracked.
        final Map<String, String> params = getParams();
        params.put("actionname", "error_log");
        params.put("location", locationMsg);
        params.put("error_log", error);

        NetworkUtil.executeForLog(params, new StringCallback() {

            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存新的数据
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });
    }


    /**
     * 简单日志的数据接口
     */
    public static void simpleLogWithAction(String action, boolean isSuccess, int code, String msg) {

        // The action string is used as actionname and as both page arguments of the tracking call.
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", action);
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        TrackDataApi.pageViewEvent(action, action, params);
    }

    /**
     * 简单日志的数据接口
     */
    public static void simpleLogWithAction(String action, boolean isSuccess, int code, String msg, String orderNo, String productId) {

        // This overload adds product and order numbers and is only sent and cached, not tracked.
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", action);
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        params.put("product_id", productId);
        params.put("order_no", orderNo);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });
    }

    /**
     * 管理订阅商品接口
     */
    public static void gManageSub(String productId, int code, String msg, int originCode, String originMessage) {

        // No res flag here: the processed code and message are recorded alongside the original
        // ones from the billing layer.
        final Map<String, String> params = getParams();
        params.put("actionname", "manage_sub");
        params.put("product_id", productId);
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        params.put("origin_code", String.valueOf(originCode));
        params.put("origin_message", originMessage);

        NetworkUtil.executeForLog(params, new StringCallback() {

            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存新的数据
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        // Subscription events go to the payment log instead of a page-view event.
        TrackDataApi.payLog("manage_sub", params);
    }

    /**
     * ai配置
     */
    public static void getAIhelpConfig(boolean isSuccess, int code, String msg) {
        // Logs the result of fetching the AIHelp configuration.
        final Map<String, String> params = getParams();
        params.put("actionname", "aiHelpConfig");
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        TrackDataApi.pageViewEvent("aiHelpConfig", "aiHelpConfig", params);
    }

    /**
     * 支付回调日志
     */
    public static void receive(String productId, String outTradeNo, String bsOrderNo, String orderNo, int code, String msg, int originCode, String originMessage) {

        // Records both processed and original codes together with the three order identifiers.
        final Map<String, String> params = getParams();
        params.put("actionname", "receive");
        params.put("product_id", productId);
        params.put("out_trade_no", outTradeNo);
        params.put("bs_order_no", bsOrderNo);
        params.put("order_no", orderNo);
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        params.put("origin_code", String.valueOf(originCode));
        params.put("origin_message", originMessage);

        NetworkUtil.executeForLog(params, new StringCallback() {

            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存新的数据
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        // Recorded through the payment log under "receive".
        TrackDataApi.payLog("receive", params);
    }

    /**
     * 查询某段时间内的订单
     */
    public static void queryOrders(boolean isSuccess, int code, String msg, long startTime, long endTime, int pageSize, String pageToken) {

        // Times and page size are converted with String.valueOf; pageToken is stored as given,
        // including null.
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "query_orders");
        params.put("start_time", String.valueOf(startTime));
        params.put("end_time", String.valueOf(endTime));
        params.put("page_size", String.valueOf(pageSize));
        params.put("next_page_token", pageToken);
        params.put("code", String.valueOf(code));
        params.put("message", msg);

        NetworkUtil.executeForLog(params, new StringCallback() {

            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        // 保存新的数据
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });

        TrackDataApi.payLog("query_orders", params);
    }


    /**
     * A new HashMap is built on each call, so each event and its failure callback own their own
     * map.
     */
    private static Map<String, String> getParams() {
        Map<String, String> map = new HashMap<>();
        // Locks the shared formatter because calls arrive from any thread.
        synchronized (DATE_FORMAT) {
            map.put("log_request_time", DATE_FORMAT.format(new Date(System.currentTimeMillis())));
        }
        // uid and mid are added only when an application context is set and a user is logged in;
        // otherwise the map holds just the timestamp.
        if (GameModel.getApplicationContext() != null) {
            User user = UserModel.getInstance().getUser();
            if (user != null) {
                map.put("uid", user.getUid());
                map.put("mid", user.getMid());
            }
        }
        return map;
    }

    /**
     * Synchronized so the read-append-write of the cache file is not interleaved between pool
     * threads; a null or empty map is ignored.
     */
    synchronized public static void saveLog(Map<String, String> params) {
        if (params == null || params.size() == 0) {
            return;
        }
        // 拿到内容
        LinkedList<Map<String, String>> list = JsonUtils.fromJson(FileUtils.readFileData(GameModel.getApplicationContext(), "collectApi_cache"), LinkedList.class);
        if (list == null) {
            list = new LinkedList<>();
        }
        try {
            // 添加数据
            list.add(params);
            // 判断数据是否过多
            String tempString = JsonUtils.toJson(list);
            // 不够空间存储
            while (!FileUtils.isEnoughToStore(GameModel.getApplicationContext(), tempString)) {
                // 删除老的数据
                list.removeFirst();
                // If even an empty list does not fit, the next removeFirst throws
                // NoSuchElementException, which the catch below logs.
                tempString = JsonUtils.toJson(list);
            }
            // The file is rewritten in full with the trimmed list.
            FileUtils.writeFileData(GameModel.getApplicationContext(), "collectApi_cache", tempString);

            LogUtils.d(TAG, "log save success");
        } catch (Throwable e) {
            LogUtils.d(TAG, "log save exception");
            e.printStackTrace();
        }
    }


    /**
     * Free-text payment license log; it is sent, cached on failure and tracked under page "pay".
     */
    public static void payLicenseLog(String message) {
        final Map<String, String> params = getParams();
        params.put("actionname", "pay_license_log");
        params.put("message", message);
        NetworkUtil.executeForLog(params, new StringCallback() {
            @Override
            public void onError(Request request, HttpException exception) {
                super.onError(request, exception);
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        CollectionApi.saveLog(params);
                    }
                });
            }
        });
        TrackDataApi.pageViewEvent("pay", "pay_license", params);
    }

    /**
     * Tracked only: this map is never sent to the log endpoint or cached.
     */
    public static void payLicense(boolean isSuccess, int code, String msg) {
        final Map<String, String> params = getParams();
        if (isSuccess) {
            params.put("res", "0");
        } else {
            params.put("res", "1");
        }
        params.put("actionname", "pay_license");
        params.put("code", String.valueOf(code));
        params.put("message", msg);

        TrackDataApi.pageViewEvent("pay", "pay_license", params);
    }


    /**
     * Tracked only through the payment log; no network send or cache.
     */
    public static void pay(String productId, String outTradeNo, String bsOrderNo, String orderNo, int code, String msg, int originCode, String originMessage) {

        final Map<String, String> params = getParams();
        params.put("actionname", "pay");
        params.put("product_id", productId);
        params.put("out_trade_no", outTradeNo);
        params.put("bs_order_no", bsOrderNo);
        params.put("order_no", orderNo);
        params.put("code", String.valueOf(code));
        params.put("message", msg);
        params.put("origin_code", String.valueOf(originCode));
        params.put("origin_message", originMessage);
        TrackDataApi.payLog("pay", params);
    }


}

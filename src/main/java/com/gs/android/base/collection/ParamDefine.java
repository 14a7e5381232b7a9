/*
 * Defines shared constants for collected data: String keys and values, plus one int. Each is a
 * compile-time constant, so the Java compiler copies its value into every class that uses it, and
 * callers keep the old value until they are recompiled. Only the string values take part in
 * matching and output, so a constant may be renamed freely, but its value must keep its exact
 * spelling and case.
 */
package com.gs.android.base.collection;

/**
 * 参数字段定义 （日志收集用）
 */
final public class ParamDefine
{
    public static final String ACTIVATE = "activate";

    public static final String IS_CACHE = "cache";

    public static final String X = "x";

    public static final String URL = "url";

    public static final String ORIGIN_CODE = "origin_code";

    /**
     * The only int in the class, and a value rather than a field name, so it cannot be used where
     * a String key is expected.
     */
    public final static int ORIGIN_CODE_NONE = -9999;

    public static final String ORIGIN_MESSAGE = "origin_message";

    /**
     * Holds the same string as ACTION_ERROR_LOG below, so data built with either constant cannot
     * be told apart by this value.
     */
    public static final String ERROR_LOG = "error_log";

    // 收集数据缓存
    public static final String COLLECTION_API_CACHE = "collectApi_cache";

    // 下次日志联网收集时间戳
    public static final String LOG_REQUEST_TIME = "log_request_time";

    // 上报日志方法字段
    public static final String ACTION_NAME = "actionname";

    // 错误日志
    public static final String ACTION_ERROR_LOG = "error_log";

    // 登录
    public static final String ACTION_LOGIN = "login";

    // 跟踪收益
    public static final String ACTION_TRACK_REVENUE = "track_revenue";

    // 欢迎界面
    public static final String ACTION_WELCOME = "welcome";

    public static final String ACTION_ERROR_LOCATION = "error_location";

    public static final String ACTION_PAY = "pay";

    /**
     * camelCase, unlike most values here; the exact string is what counts, not the constant name.
     */
    public static final String PAY_INFO = "payInfo";

    public static final String PAY_LICENSE = "pay_license";

    public static final String PAY_LICENSE_LOG = "pay_license_log";

    public static final String TRACK_EVENT = "track_event";

    public static final String BS_ORDER_NO = "bs_order_no";

    public static final String TIMESTAMP = "timestamp";

    public static final String AD_PLATFORM = "advertising_platform";

    /**
     * These two are plain candidate strings; nothing here limits AD_PLATFORM to them.
     */
    public static final String AD_PLATFORM_APPSFLYER = "appsflyer";

    public static final String AD_PLATFORM_FIREBASE = "firebase";

    public static final String EVENT_NAME = "event_name";

    public static final String EVENT_TYPE = "event_type";

    public static final String EVENT_PARAMS = "event_params";

    // 登录类型码
    public static final String LOGIN_TYPE = "login_type";

    public static final String UDID = "udid";

    // uid
    public static final String UID = "uid";

    // 语言
    public static final String LANG = "lang";

    // 错误返回码
    public static final String CODE = "code";

    // 错误返回描述
    public static final String MESSAGE = "message";

    // 返回结果
    public static final String RESULT = "res";

    // cp服务器id
    public static final String CP_SERVER_ID = "cp_server_id";

    // 是否新用户
    public static final String IS_NEW_USER = "is_new_user";

    // 游戏来自于充值页面
    public static final String FROM_PAY = "from_pay";

    /**
     * Both the name and the value use the spelling "loin", and any code that matches this string
     * must use that same spelling.
     */
    public final static String FROM_LOIN_V2_MENU = "from_loin_v2_menu";

    // 位置信息
    public static final String LOCATION = "location";

    // 支付id
    public static final String ORDER_ID = "order_id";

    // 订单id
    public static final String ORDER_NO = "order_no";

    // 支付金额
    public static final String REVENUE = "revenue";

    // 货币
    public static final String CURRENCY = "currency";

    // 产品id
    public static final String PRODUCT_ID = "product_id";

    // 时间间隔
    public static final String INTERVAL = "interval";

    // 访问heartbeat_config 接口
    public static final String ACTION_HEARTBEAT_CONFIG = "heartbeat_config";

    public static final String ACTION_COMMON_CONFIG = "common_config";

    public static final String GET = "get";

    public static final String FROM_USER_CENTER = "from_user_center";

    /**
     * camelCase like PAY_INFO and AI_HELP_CONFIG, so rewriting it in snake_case would produce a
     * different string.
     */
    public static final String FROM_RETRIEVE_USERS = "fromRetrieveUsers";

    public static final String FROM_GAME = "from_game";

    public static final String CP_UID = "cp_uid";

    public static final String OUT_TRADE_NO = "out_trade_no";

    public static final String HEART_BEAT = "heartbeat";

    public static final String FROM_UPGRADE = "from_upgrade";

    public static final String AI_HELP_CONFIG = "aiHelpConfig";

    public static final String ACTION_RECEIVE = "receive";

    public static final String SDCARD = "sdcard";

    public static final String FINISH = "finish";

    // Create角色
    public static final String ACTION_CREATE_ROLE = "create_role";

    // Create角色相关字段
    public static final String ROLE_ID = "role_id";

    public static final String ROLE_NAME = "role_name";

    // 拉起升级
    public static final String ACTION_UPGRADE = "upgrade";

    public static final String GP_PRE_PRODUCT = "gp_pre_product";

    public static final String AF_CREATE_ROLE = "af_create_role";

    /**
     * The "G_" values start with an upper-case G while the "af_" ones are lower case; string
     * matches are case-sensitive, so keep each as written.
     */
    public static final String G_CREATE_ROLE = "G_create_role";

    public static final String AF_INITIATED_CHECKOUT = "af_initiated_checkout";

    public static final String G_INITIATED_CHECKOUT = "G_initiated_checkout";

    public static final String AF_RESULT = "af_result";

    public static final String HOST_COST_TIME = "host_cost_time";

    public static final String START_TIME = "start_time";

    public static final String END_TIME = "end_time";

    public static final String APPSFLYER_ID = "appsflyer_id";

    public static final String APP_INSTANCE_ID = "app_instance_id";

    /**
     * Several ACTION_ values differ from their constant names, e.g. ACTION_FORGET_PWD holds
     * "forget" and ACTION_REG holds "reg"; search by value, not by name, when tracing uses.
     */
    public static final String ACTION_CONFIG = "config";

    public static final String ACTION_BIND = "bind";

    public static final String ACTION_FORGET_PWD = "forget";

    public static final String ACTION_REG = "reg";

    public static final String ACTION_RESET = "reset";

    public static final String ACTION_NOTIFY_ZONE = "notify_zone";

    public static final String ACTION_QUERY_ORDERS = "query_orders";

    public static final String ACTION_QUERY_EXCHANGE = "query_exchange";

    public static final String ACTION_GAME_RESERVATION = "game_reservation";

    public static final String ACTION_MANAGE_SUB = "manage_sub";

    public static final String ACTION_AGREEMENT = "agreement";

    public final static String GAME_TERMS = "game_terms";

    public final static String USER_AGREEMENT = "user_agreement";

    public final static String USER = "user";

    public final static String TOURIST_USER = "tourist_user";

    public final static String ACTION_PUSH_TOKEN = "push_token";

    /**
     * A key name only; no default page size is defined here.
     */
    public final static String PAGE_SIZE = "page_size";
}

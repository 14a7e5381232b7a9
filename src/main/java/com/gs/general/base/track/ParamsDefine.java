/*
 * String constants used as keys, action names and values when building tracking data; the class
 * holds only public static final fields. As compile-time constants, their values are inlined into
 * the classes that use them, so a changed value reaches only callers that are recompiled.
 */
package com.gs.general.base.track;

/**
 * 统一管理所有参数key
 */
public class ParamsDefine {

    //通用参数
    public static final String ACCESS_RESULT = "access_result";
    public static final String ACCESS = "access";
    public static final String PAGE = "page";
    public static final String BUTTON = "button";
    public static final String TOAST = "toast";
    public static final String RESULT = "result";
    /**
     * BTN ("btn"), BUTTON ("button") and BTN_NAME ("btn_name") are three different strings and
     * cannot stand in for each other.
     */
    public static final String BTN = "btn";

    /**
     * FROM ("from") is a different key from BIND_FROM ("bindfrom").
     */
    public static final String TYPE = "type";
    public static final String FROM = "from";

    public static final String ITEM = "item";


    //统计埋点action key
    public static final String LOGIN = "login";
    public static final String BIND = "bind";
    public static final String CHOICE_BIND = "choice_bind";
    public static final String NO_BIND = "no_bind";
    public static final String LOGIN_INFOR = "login_infor";
    public static final String REGISTER = "register";
    public static final String REGISTER_INFOR = "register_infor";
    public static final String SEND_CODE = "send_code";
    public static final String SEND_RESULT = "send_result";
    public static final String ENCODE = "encode";
    public static final String REA_DOT = "rea_dot";
    public static final String REG_NEW = "reg_new";
    public static final String METHOD = "method";
    public static final String SET_PWD = "set_pwd";

    /**
     * CACHE_LOGIN is "cache_login", while CACHE_LOG_IN further down is "cachelogin". String
     * comparisons are exact, so the two never match.
     */
    public static final String CACHE_LOGIN = "cache_login";
    public static final String CLASSIC_LOGIN = "classic_login";
    public static final String QUICK_LOGIN = "quick_login";
    public static final String TEL_LOGIN = "tel_login";
    public static final String RETRIEVE_PWD = "retrieve_pwd";
    public static final String RETRIEVE_PWD_V2 = "retrieve_pwd_v2";
    public static final String CHANGE_ACCOUNT = "change_account";
    public static final String USER_CENTER = "user_center";
    public static final String FORGET_PWD = "forget_pwd";
    public static final String CONFIRM = "confirm";
    public static final String CAPTCHA = "captcha";
    public static final String VERIFY_RESULT = "verify_result";
    public static final String FILE_SELECT = "file_select";
    public static final String SMS_CODE_SEND = "sms_code_send";
    public static final String NEXT = "next";
    public static final String INIT = "init";
    public static final String VERIFY = "verify";
    public static final String GET_QRCODE = "get_qrcode";
    public static final String VERIFICATION = "verification";
    /**
     * BIND_INFOR ("bind_infor"), BIND_INFO ("bind_info") and QUERY_BIND_INFO are distinct values.
     */
    public static final String BIND_INFOR = "bind_infor";
    public static final String SWITCH = "switch";
    public static final String SELECT = "select";
    public static final String INIT_SDK = "init_sdk";
    public static final String LOGIN_SELECT = "login_select";
    public static final String LOGIN_RESULT = "login_result";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String NETWORK_TEST = "network_test";
    /**
     * IS_CACHE_LOGIN ("is_cache_login") is separate from both CACHE_LOGIN and CACHE_LOG_IN.
     */
    public static final String IS_CACHE_LOGIN = "is_cache_login";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    public static final String CP_SERVER_ID = "cp_server_id";
    public static final String REGISTER_RESULT = "register_result";
    public static final String CUSTOMER_SERVICE = "customer_service";
    public static final String CHECKED_AGREEMENT = "checked_agreement";
    /**
     * Same value as LogPresenter.CLICK, but a separate constant.
     */
    public static final String CLICK = "click";
    public static final String CONFIG = "config";
    public static final String LAST_LOGIN_TYPE = "last_login_type";
    public static final String CHECKED_SAVE = "checked_save";
    public static final String AGREEMENT = "agreement";
    public static final String CHOOSE_ACCOUNT_TYPE = "choose_account_type";
    /**
     * PWD and EVENT_ID_PWD share the value "pwd".
     */
    public static final String PWD = "pwd";
    public static final String TEL = "tel";
    public static final String NEXT_STEP = "next_step";
    public static final String AFTER_LOGIN_BIND = "after_login_bind";
    public static final String MODIFY_PWD = "modify_pwd";
    public static final String VERIFY_PARENT = "verify_parent";
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String CODE_CHECK_RESULT = "code_check_result";
    public static final String QUERY_BIND_INFO = "query_bind_info";
    public static final String DESTROY_ACCOUNT_AGREEMENT = "destroy_account_agreement";
    /**
     * REGISTER_V_1, REGISTER_V_2 and REGISTER_V_3 drop the underscore their names have before the
     * digit, for example "register_v1".
     */
    public static final String REGISTER_V_1 = "register_v1";
    public static final String NO_LONGER = "no_longer";
    public static final String ACCOUNT_UPGRADE = "account_upgrade";
    public static final String DESTROY_ACCOUNT_WITHDRAW = "destroy_account_withdraw";
    public static final String CODE = "code";
    public static final String AFTER_LOGIN_BIND_GUIDE_DATA = "after_login_bind_guide_data";
    public static final String REGISTER_V_3 = "register_v3";
    public static final String BIND_INFO = "bind_info";
    public static final String TRIGGER = "trigger";
    public static final String JUMP_URL = "jump_url";
    /**
     * The value has no underscore, unlike the constant name.
     */
    public static final String BIND_FROM = "bindfrom";
    /**
     * Same text as the literal "start" that TrackUtil compares event ids against when it updates
     * the current page name.
     */
    public static final String START = "start";
    /**
     * Together with API, this value matches segments of the "phone_login.finish.api" id that
     * LogPresenter uses, but LogPresenter writes its own literals rather than these constants.
     */
    public static final String FINISH = "finish";
    public static final String LOGIN_TRIPARTITE = "login_tripartite";
    public static final String COPY_CODE = "copy_code";
    public static final String POLICY = "policy";
    public static final String OUT_TRADE_NO = "out_trade_no";
    public static final String BS_TRADE_NO = "bs_trade_no";
    public static final String NOTICE = "notice";
    public static final String CANCEL = "cancel";
    public static final String RETURN= "return";
    public static final String SKIP = "skip";
    public static final String PLATFORM_SEED = "platform_seed";
    public static final String ALREADY_HAVE = "already_have";
    public static final String APPLE_LOGIN="apple_login";      //使用Apple登录方式
    public static final String GOOGLE_LOGIN="google_login";    //使用Google登录方式
    public static final String FACEBOOK_LOGIN="facebook_login";    //使用Facebook登录方式
    public static final String TWITTER_LOGIN="twitter_login";    //使用Twitter登录方式
    public static final String SEND = "send";
    public static final String LOGIN_V2 = "login_v2";
    public static final String OTHER_METHOD = "other_method";
    public static final String SWITCH_TEL = "switch_tel";
    /**
     * The values keep a capital R, and since comparisons are case-sensitive,
     * "register_v1_registration" would not match.
     */
    public static final String REGISTER_V_1_REGISTRATION = "register_v1_Registration";
    public static final String REGISTER_V_2_REGISTRATION = "register_v2_Registration";
    public static final String DMA = "dma";
    public static final String AGREEMENT_ID = "agreement_id";
    public static final String UNDERAGE = "underage";
    public static final String ACCOUNT_AGREEMENT = "account_agreement";
    public static final String BIND_RESULT = "bind_result";
    public static final String BIND_RESULT_PAGE = "bind_result_page";
    public static final String CREATE_ORDER = "create_order";
    public static final String CREATE_ORDER_RESULT = "create_order_result";
    public static final String PAY = "pay";
    public static final String PAY_INFOR = "pay_infor";
    public static final String PAY_RESULT = "pay_result";
    public static final String MESSAGE = "message";
    public static final String BIG_R = "big_r";
    public static final String BIG_R_CHECK = "big_r_check";
    public static final String BIG_R_CONFIG = "big_r_config";
    public static final String BIG_R_START_CONNECT = "big_r_start_connect";
    public static final String BIG_R_OPEN_LIFF = "big_r_open_liff";
    public static final String BIG_R_OPEN_LIFF_START = "big_r_open_liff_start";
    /**
     * FOUR, FIVE, SIX, THREE, TWO, ONE and ZERO hold digit strings, not numbers.
     */
    public static final String FIVE = "5";
    public static final String FOUR = "4";
    public static final String CAPTCHA_SEND = "captcha_send";
    public static final String DETAIL = "detail";
    public static final String EMAIL_VERIFY_RESULT = "email_verify_result";
    public static final String EMAIL_RETRIEVE_RESULT = "email_retrieve_result";
    public static final String TEL_VERIFY_RESULT = "tel_verify_result";
    public static final String TEL_RETRIEVE_RESULT = "tel_retrieve_result";
    public static final String EMAIL_RETRIEVE = "email_retrieve";
    public static final String LOGIN_BAR = "login_bar";
    public static final String SETTING_ALERT = "setting_alert";
    public static final String SETTING_ALERT_RESULT = "setting_alert_result";
    /**
     * The value mixes upper and lower case exactly as written, and matching is case-sensitive.
     */
    public static final String GP_WARNING = "GP_warning";
    public static final String MESSAGE_ID = "message_id";
    public static final String MESSAGE_CONTENT = "message_content";
    public static final String ORIGIN_MESSAGE = "origin_message";
    public static final String ORIGIN_CODE = "origin_code";
    public static final String READ_ALL = "read_all";
    /**
     * Several EVENT_ID_ constants repeat other constants' values: EVENT_ID_LOGIN equals LOGIN,
     * EVENT_ID_LOGIN_ACCOUNT equals LOGIN_ACCOUNT, EVENT_ID_SHARE equals SHARE, EVENT_ID_GREET
     * equals GREET and EVENT_ID_REGISTER equals REGISTER.
     */
    public static final String EVENT_ID_LOGIN = "login";
    public static final String EVENT_ID_LOGIN_ACCOUNT = "login_account";
    public static final String EVENT_ID_PWD = "pwd";
    public static final String EVENT_ID_AGREE = "agree";
    public static final String EVENT_ID_SHARE = "share";
    public static final String EVENT_ID_GREET = "greet";
    public static final String EVENT_ID_REFUSE = "refuse";
    public static final String EVENT_ID_REGISTER = "register";
    /**
     * Unlike the constant names, these values carry no scan prefix: just "expired" and "retry".
     */
    public static final String EVENT_ID_SCAN_EXPIRED = "expired";
    public static final String EVENT_ID_QR_OAUTH_PAGE = "qr_oauth_page";
    public static final String EVENT_ID_SCAN_RETRY = "retry";
    public static final String PRODUCT = "product";
    public static final String REGISTER_ACCOUNT_UPDATE = "register_account_update";
    public static final String PRE_LOGIN_CONT_ERROR = "pre_login_cont_error";
    public static final String PRE_LOGIN_CONT_REFUSE = "pre_login_cont_refuse";
    public static final String NATIVE_OPEN_THIRD_RESULT = "native_open_third_result";
    public static final String REGISTER_V_2 = "register_v2";
    public static final String SHARE = "share";
    public static final String SHARE_EVENT = "share_event";
    public static final String REASON = "reason";
    public static final String QR_LOGIN = "qr_login";

    //通用的扩展参数
    public static final String QR_CODE_CHECK = "qr_code_check";
    public static final String SHOW = "show";
    public static final String STATUS = "status";
    public static final String CONTENT = "content";
    public static final String START_LOAD = "start_load";
    public static final String SIX = "6";

    public static final String URL = "url";
    public static final String TRIGGER_BIND = "trigger_bind";
    public static final String TRIGGER_LOGIN = "trigger_login";
    public static final String GET_QRCODE_STATUS = "get_qrcode_status";
    public static final String TWO = "2";
    /**
     * SUCCESS and ONE are both "1", so the emitted value does not show which constant was used.
     */
    public static final String SUCCESS = "1";
    public static final String ONE = "1";
    //参数key
    public static final String ZERO = "0";
    public static final String PROMPT = "prompt";
    public static final String GSO_PUSH = "gso_push";
    public static final String SHARE_RESULT = "share_result";
    public static final String SYS_ALERT = "sys_alert";
    public static final String CS = "cs";
    public static final String MAIL_SERVICE = "mail_service";
    public static final String MY_MESSAGE = "my_message";
    public static final String DEFAULT_MESSAGE_ID = "default_message_id";
    public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";
    public static final String READ_MESSAGE_COUNT = "read_message_count";
    public static final String SIGN_OUT = "sign_out";
    public static final String CHANGE_ACCOUNT_TIP = "change_account_tip";
    public static final String GUEST_UPGRADE_RESULT = "guest_upgrade_result";
    public static final String THREE = "3";
    /**
     * FAIL and TWO are both "2"; FAIL is the counterpart of SUCCESS above.
     */
    public static final String FAIL = "2";
    public static final String AGREEMENT_POLICY = "agreement_policy";
    public static final String GUEST_LOGIN = "guest_login";
    public static final String MAIL = "mail";
    public static final String GUEST_BIND = "guest_bind";
    public static final String REGION_CODE = "region_code";
    public static final String RESENT_MAIL = "resent_mail";
    public static final String GUEST_UPGRADE = "guest_upgrade";
    public static final String LOGOUT = "logout";

    public static final String SKIP_QUICK_LOGIN = "skip_quick_login";
    public static final String AGE_VALUE = "age_value";
    public static final String RULE_VALUE = "rule_value";

    /**
     * The value lacks the action prefix of the constant name.
     */
    public static final String ACTION_COUNTRY_CONFIG = "country_config";
    public static final String API = "api";
    public static final String BIND_INFO_PAGE = "bind_info_page";
    public static final String BIND_MAIL_UC = "bind_mail_uc";
    public static final String BTN_NAME = "btn_name";
    /**
     * The unseparated spelling; see CACHE_LOGIN for the separated one.
     */
    public static final String CACHE_LOG_IN = "cachelogin";
    public static final String CHECK_SUCCESS = "check_success";
    public static final String CLOSE = "close";
    public static final String EMAIL_CODE_SEND = "email_code_send";
    public static final String EMAIL_PWD = "email_pwd";
    public static final String GREET = "greet";
    public static final String GUEST = "guest";
    public static final String LOGIN_ACCOUNT = "login_account";
    public static final String LOGIN_MODULE = "login_module";
    public static final String METHOD_LIST = "method_list";
    public static final String SCAN_SUCCESS = "scan_success";
    public static final String SET_NEW = "set_new";
    public static final String VIEW = "view";
}

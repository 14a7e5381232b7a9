/*
 * Defines string constants that serve as parameter keys, event or page names, and short digit
 * codes, with no methods and no mutable state. Every member is a public static final String set
 * from a literal, so each one is a compile-time constant that Java copies into any class that
 * reads it. Changing a value therefore takes effect only in callers that are recompiled against
 * the new value. Many values repeat across constants, so two names can compare equal even when
 * they are meant for different purposes.
 */
package com.gs.android.base.trackdata;

/**
 * Declares nothing but constants and no constructor, so only the implicit public no-argument
 * constructor exists; an instance would carry no state, and every member is read through the class
 * name.
 */
public class ParamsDefine {
    // 通用param key
    public static final String LAUNCH_SCHEME = "launch_scheme";
    /**
     * RESULT ("result") and STATUS ("status") are separate keys with different spellings, so a
     * value put under one is not found under the other.
     */
    public static final String RESULT = "result";
    public static final String MSG = "msg";
    public static final String CODE = "code";
    public static final String STATUS = "status";
    public static final String REASON = "reason";
    public static final String TYPE = "type";
    public static final String CONTENT = "content";
    public static final String AGREEMENT_ID = "agreement_id";
    public static final String DMA = "dma";
    public static final String CALLED = "called";
    public static final String RECEIVED = "received";
    public static final String REQUESTED = "requested";
    public static final String PAY = "pay";
    public static final String SKIP = "skip";
    public static final String SCHEME = "scheme";
    public static final String CS = "cs";
    public static final String API = "api";
    public static final String METHOD = "method";
    public static final String METHOD_LIST = "method_list";
    public static final String COPY_CODE = "copy_code";
    public static final String TIME_OUT = "time_out";
    public static final String ENCODE = "encode";
    public static final String PAGE = "page";
    public static final String VERIFICATION_CODE = "verification_code";
    public static final String CHECKED_SAVE = "checked_save";
    public static final String LOGOUT = "logout";
    public static final String EVENT_ID_AGREE_ALL = "agree_all";
    public static final String MESSAGE = "message";
    public static final String VERIFICATION = "verification";
    public static final String GEE_TEST_SUCCESS = "gee_test_success";
    public static final String RESENT_MAIL = "resent_mail";
    public static final String RESENT_CODE = "resent_code";
    public static final String CHOICE_BIND = "choice_bind";
    public static final String CHANGE_ACCOUNT = "change_account";
    public static final String NO_LONGER = "no_longer";
    public static final String CHANGE_MAIL = "change_mail";
    public static final String CHANGE_TEL = "change_tel";
    public static final String CHANGE_ACCOUNT_TIP = "change_account_tip";
    public static final String VERIFY_PARENT = "verify_parent";
    public static final String PHONE_VERIFY = "phone_verify";
    public static final String SMS_SEND_RESULT = "sms_send_result";
    public static final String LAST_LOGIN_TYPE = "last_login_type";
    /**
     * Three button-related keys differ in spelling: BTN is "btn", BUTTON is "button" and BTN_NAME
     * is "btn_name"; none of them equals another.
     */
    public static final String BTN = "btn";
    public static final String MESSAGE_ID = "message_id";
    /**
     * UNREAD_MESSAGE_COUNT ("unread_message_count") and READ_MESSAGE_COUNT ("read_message_count")
     * differ only by the "un" prefix, so choosing the wrong one swaps the meaning of the count.
     */
    public static final String UNREAD_MESSAGE_COUNT = "unread_message_count";
    public static final String DETAIL = "detail";
    public static final String ROLE_ID = "role_id";
    public static final String ROLE_NAME = "role_name";
    public static final String CP_SERVER_ID = "cp_server_id";
    public static final String REGION_CODE = "region_code";
    public static final String FROM = "from";
    public static final String ITEM = "item";
    public static final String URL = "url";
    public static final String PWD = "pwd";
    public static final String TOAST = "toast";
    public static final String POLICY = "policy";
    public static final String UNDERAGE = "underage";
    public static final String DOWNGRADE = "downgrade";
    public static final String LOCATION_INFO = "location_info";
    /**
     * The value is "country_config", without the "action_" prefix that the name carries, so
     * callers write only "country_config".
     */
    public static final String ACTION_COUNTRY_CONFIG = "country_config";

    //错误页面显示
    public static final String ERROR_PAGE_SHOW = "error_page_show";

    /**
     * SWITCH is the plain "switch". SWITCH_TEL ("switch_tel") and SMS_LOGIN_SWITCH
     * ("sms_login_switch") are separate strings that merely contain that word.
     */
    public static final String SWITCH = "switch";
    public static final String VERIFY = "verify";
    public static final String REG_DOWNGRADE = "reg_downgrade";
    public static final String IS_REG = "is_reg";
    /**
     * LOG_IN_TEL is the word key "login_tel", while LOGIN_TEL is the digit code "8". The names are
     * close, but one value is a name and the other is a login-type code.
     */
    public static final String LOG_IN_TEL = "login_tel";
    public static final String GSO_PUSH = "gso_push";
    //GP监测结果上报
    public static final String GP_WARNING="GP_warning";
    //通道&渠道上报
    public static final String PLATFORM_SEED="platform_seed";

    // CLICK
    /** 点击 */
    public static final String CLICK = "click";
    /** 点击登录项 */
    public static final String LOGIN_SELECT = "login_select";
    /** sms登录开关 */
    public static final String SMS_LOGIN_SWITCH = "sms_login_switch";
    public static final String SWITCH_TEL = "switch_tel";
    /**
     * Digit strings "0" to "8", with "7" not declared here. Many named codes below reuse these
     * exact strings: LOGIN_TOURIST, AGREE and SUCCESS are all "1", so "1".equals(ONE) and
     * "1".equals(SUCCESS) are both true. The key that a value is paired with decides which meaning
     * applies.
     */
    public static final String ONE = "1";
    public static final String TWO = "2";
    public static final String THREE = "3";
    public static final String FOUR = "4";
    public static final String FIVE = "5";
    public static final String SIX = "6";
    public static final String EIGHT = "8";
    public static final String ZERO = "0";
    /** 选择账号类型 */
    public static final String CHOOSE_ACCOUNT_TYPE = "choose_account_type";
    /** 游客登录 */
    public static final String LOGIN_TOURIST = "1";
    /** 登录邮箱 */
    public static final String LOGIN_EMAIL = "6";
    /** 登录手机号 */
    public static final String LOGIN_TEL = "8";
    /** 登录Google */
    public static final String LOGIN_GOOGLE = "7";
    /** 登录Apple */
    public static final String LOGIN_APPLE = "4";
    /** 登录推特 */
    public static final String LOGIN_TWITTER = "10";
    /** 发送短信 */
    public static final String SMS_SEND = "sms_send";
    /** 登录Facebook */
    public static final String LOGIN_FACEBOOK = "9";
    /** 扫码登录 */
    public static final String LOGIN_QRCODE = "11";
    /** 选择 */
    public static final String SELECT = "select";
    /** 关闭 */
    public static final String CLOSE = "close";

    public static final String AGREE = "1";
    /** 忽略 */
    public static final String IGNORE = "2";

    /** 确认 */
    public static final String CONFIRM = "confirm";
    /** 取消 */
    public static final String CANCEL = "cancel";
    /** 发送 */
    public static final String SEND = "send";
    /**
     * "rea_dot" is kept exactly as written; any matching code elsewhere must use this same
     * spelling.
     */
    public static final String REA_DOT = "rea_dot";
    public static final String NO_BIND = "no_bind";
    /** 登录/立即登录 */
    public static final String LOGIN = "login";
    /** 注册 */
    public static final String REGISTER = "register";
    /** 游戏实名 */
    public static final String REALNAME_VN = "realname_vn";
    public static final String NOTICE = "notice";

    public static final String NOTICE_CONFIRM = "notice_confirm";
    /**
     * LOGIN_V2 ("login_v2") is a separate name from LOGIN ("login"); the suffix makes it a
     * different key.
     */
    public static final String LOGIN_V2 = "login_v2";
    /** 用户中心 */
    public static final String USER_CENTER = "user_center";
    /**
     * RETRIEVE_PWD_V2 is "retrieve_pwd_v2", distinct from RETRIEVE_PWD ("retrieve_pwd") further
     * down, so the two are never equal.
     */
    public static final String RETRIEVE_PWD_V2 = "retrieve_pwd_v2";
    public static final String PRODUCT = "product";
    public static final String PAY_INFOR = "pay_infor";
    public static final String PAY_RESULT = "pay_result";
    public static final String REFUSE = "3";
    /** 登录 */
    public static final String LOGIN_BAR = "login_bar";
    /** 游客绑定页 */
    public static final String GUEST_BIND = "guest_bind";
    /** 注册页 */
    public static final String REGISTER_V_1 = "register_v1";
    /**
     * The value ends in "_Registration" with a capital R, as REGISTER_V_2_REGISTRATION does. Java
     * string comparison is case-sensitive, so an all-lowercase spelling would not match.
     */
    public static final String REGISTER_V_1_REGISTRATION = "register_v1_Registration";
    /** 账号升级 */
    public static final String ACCOUNT_UPGRADE = "account_upgrade";
    /** 登录信息页面(登录) */
    public static final String LOGIN_INFOR = "login_infor";
    /** 游客登录页面 */
    public static final String GUEST_LOGIN = "guest_login";
    public static final String LOGIN_MODULE = "login_module";
    public static final String LOGIN_TRIPARTITE = "login_tripartite";
    /** 补填选择页面 */
    public static final String AUTO_FILL = "auto_fill";
    /** 绑定信息页面 */
    public static final String BIND_INFOR = "bind_infor";
    /**
     * BIND_INFO ("bind_info") differs from BIND_INFOR ("bind_infor") by one letter. BIND_INFO_PAGE
     * and BIND_RESULT_PAGE add a "_page" suffix and are separate strings again.
     */
    public static final String BIND_INFO = "bind_info";
    public static final String BIND_INFO_PAGE = "bind_info_page";
    public static final String BIND_RESULT_PAGE = "bind_result_page";
    /** 注册信息页面 */
    public static final String REGISTER_INFOR = "register_infor";
    /** 事件ID */
    public static final String EVENT_ID_LOGIN = "login";// 登陆
    public static final String EVENT_ID_REGISTER = "register";// 注册
    public static final String EVENT_ID_AGREE = "agree";// 同意
    public static final String EVENT_ID_REFUSE = "refuse";// 拒绝
    public static final String EVENT_ID_SHARE = "share";// 分享
    public static final String EVENT_ID_GREET = "greet";
    public static final String EVENT_ID_LOGIN_ACCOUNT = "login_account";
    public static final String EVENT_ID_QR_OAUTH_PAGE = "qr_oauth_page"; //二维码授权页

    //二维码扫码状态
    public static final String EVENT_ID_SCAN_RETRY = "retry"; //重新扫码
    public static final String EVENT_ID_SCAN_EXPIRED = "expired"; //二维码过期

    /**
     * 忘记密码页面埋点event_id
     * 页面进入
     */
    public static final String EVENT_ID_PWD = "pwd";

    public static final String GREET = "greet";

    // ACTION
    /** 页面展示 */
    public static final String SHOW = "show";
    /**
     * REG_NEW ("reg_new") is separate from REGISTER and from the REGISTER_V_* names; none of those
     * values equals it.
     */
    public static final String REG_NEW = "reg_new";
    //用户点击立即注册日志上报
    public static final String REGISTER_V_2 = "register_v2";
    public static final String ACCOUNT_AGREEMENT = "account_agreement";
    public static final String AGREEMENT_AFTER = "agreement_after";
    public static final String AGREEMENT_POLICY = "agreement_policy";
    //用户注册账号信息上报
    public static final String REGISTER_V_2_REGISTRATION = "register_v2_Registration";
    /**
     * REGISTER_V_3 and REGISTER_V_4 ("register_v3", "register_v4") continue the numbered
     * register_vN strings that start with "register_v1" and "register_v2".
     */
    public static final String REGISTER_V_3 = "register_v3";
    public static final String REGISTER_V_4 = "register_v4";
    public static final String REGISTER_ACCOUNT_UPDATE = "register_account_update";
    //降级页面展示
    public static final String REGISTER_DOWNGRADE = "register_downgrade";
    /** 完成 */
    public static final String FINISH = "finish";
    /** 修改密码 */
    public static final String MODIFY_PWD = "modify_pwd";
    /** 登录结果 */
    public static final String LOGIN_RESULT = "login_result";
    public static final String CHECKED_AGREEMENT = "checked_agreement";
    public static final String ACCESS = "access";
    public static final String ACCESS_RESULT = "access_result";
    public static final String SUBMIT = "submit";
    /** 密码设置 */
    public static final String PWD_SETTING = "pwd_setting";
    /** 发送结果 */
    public static final String SEND_RESULT = "send_result";
    /**
     * SEND_CODE_RESULT and SEND_VERIFY_CODE_RESULT are different strings, and both differ from
     * SEND_RESULT ("send_result"); a reader matching on one will not see the others.
     */
    public static final String SEND_CODE = "send_code";
    public static final String SEND_CODE_RESULT = "send_code_result";
    public static final String SEND_VERIFY_CODE_RESULT = "send_verify_code_result";
    /** 设置密码 */
    public static final String SET_PWD = "set_pwd";
    /** 验证码校验结果 */
    public static final String CODE_CHECK_RESULT = "code_check_result";
    /** 设置新密码 */
    public static final String SET_NEW = "set_new";
    /** 提交结果 */
    public static final String SUBMIT_RESULT = "submit_result";
    /**
     * TikTok image and video use "27" and "28", which extends the numeric share-channel codes
     * declared further down (Facebook, Twitter, Line and others). These digits are unique within
     * that set, so a new channel code must avoid every value already taken.
     */
    public static final String TIKTOK_IMAGE_V1 = "27";
    public static final String TIKTOK_VIDEO_V1 = "28";
    /** 找回密码 */
    public static final String RETRIEVE_PWD = "retrieve_pwd";
    public static final String CREATE_ORDER_RESULT = "create_order_result";
    /** 忘记密码 */
    public static final String FORGET_PWD = "forget_pwd";
    /** 跳过快速登录 */
    public static final String SKIP_QUICK_LOGIN = "skip_quick_login";
    /** 触发流程 */
    public static final String TRIGGER = "trigger";
    /** 触发登录流程 */
    public static final String TRIGGER_LOGIN = "trigger_login";
    /** 触发绑定流程 */
    public static final String TRIGGER_BIND = "trigger_bind";
    /** 二维码check */
    public static final String QR_CODE_CHECK = "qr_code_check";
    /** 获取二维码 */
    public static final String GET_QRCODE = "get_qrcode";
    /** 二维码状态 */
    public static final String GET_QRCODE_STATUS = "get_qrcode_status";
    public static final String VIEW = "view";
    /** config */
    public static final String CONFIG = "config";
    /**
     * The BIG_R_* values all start with "big_r", and the longer ones below, such as "big_r_config"
     * and "big_r_check", extend that prefix. The kakao and liff entries near the end belong to the
     * same prefix family.
     */
    public static final String BIG_R = "big_r";
    public static final String BIG_R_CONFIG = "big_r_config";
    public static final String BIG_R_CHECK = "big_r_check";
    public static final String BIG_R_START_CONNECT = "big_r_start_connect";

    /** 游客 */
    public static final String GUEST = "guest";
    /** 游客升级 */
    public static final String GUEST_UPGRADE = "guest_upgrade";
    /** 游客升级结果 */
    public static final String GUEST_UPGRADE_RESULT = "guest_upgrade_result";

    /** 缓存登录 */
    public static final String CACHE_LOG_IN = "cachelogin";
    /** 绑定 */
    public static final String BIND = "bind";

    /**
     * CACHE_LOGIN is "cache_login", with an underscore, while CACHE_LOG_IN above is "cachelogin",
     * without one. The two strings are not equal and cannot stand in for each other.
     */
    public static final String CACHE_LOGIN = "cache_login";

    public static final String CHANGE_VERIFY_TEL = "change_verify_tel";

    public static final String PHONE_VERIFY_TIP = "phone_verify_tip";

    /**
     * Same value as EVENT_ID_LOGIN_ACCOUNT, so both names write "login_account".
     */
    public static final String LOGIN_ACCOUNT = "login_account";

    public static final String CHANGE_BIND_EMAIL = "change_bind_email";

    public static final String CHANGE_BIND_TEL = "change_bind_tel";

    public static final String CHANGE_VERIFY_EMAIL = "change_verify_email";

    /**
     * MAIL is "mail" and EMAIL is "email"; these are separate keys.
     */
    public static final String MAIL = "mail";

    public static final String NEXT = "next";

    public static final String NEXT_STEP = "next_step";

    /**
     * "comfirm_next" is kept as spelled. It does not equal CONFIRM ("confirm") or NEXT_STEP
     * ("next_step").
     */
    public static final String COMFIRM_NEXT = "comfirm_next";

    public static final String OTHER_METHOD = "other_method";

    public static final String BIND_MAIL = "bind_mail";

    public static final String BIND_MAIL_UC = "bind_mail_uc";

    public static final String BIND_TEL = "bind_tel";

    /**
     * The bind_* values for Facebook, Google, Twitter and Apple are word strings. The digit codes
     * for the same platforms are separate constants elsewhere and do not equal them.
     */
    public static final String BIND_FACEBOOK = "bind_facebook";
    public static final String BIND_GOOGLE = "bind_google";
    public static final String BIND_TWITTER = "bind_twitter";
    public static final String BIND_APPLE = "bind_apple";

    public static final String CAPTCHA = "captcha";

    /** email地址 */
    public static final String EMAIL = "email";

    public static final String SMS_CODE_SEND = "sms_code_send";

    public static final String PHONE_LOGIN = "phone_login";

    public static final String EMAIL_LOGIN = "email_login";

    /** 扫码成功 */
    public static final String SCAN_SUCCESS = "scan_success";

    public static final String EMAIL_PWD = "email_pwd";

    public static final String MESSAGE_CONTENT = "message_content";
    public static final String ORIGIN_CODE = "origin_code";
    public static final String ORIGIN_MESSAGE = "origin_message";
    public static final String DEFAULT_MESSAGE_ID = "default_message_id";
    public static final String EMAIL_TYPE_CHOOSE = "email_type_choose";

    /** "发送验证码" */
    public static final String EMAIL_CODE_SEND = "email_code_send";
    /** "密码登录页面" */
    public static final String PASSWORD_LOGIN = "password_login";
    /** "验证码登录页面" */
    public static final String EMAIL_CODE_LOGIN = "email_code_login";
    /** 电话登录 */
    public static final String PHONE_LOGIN_WITH_PHONE = "phone_login_with_phone";
    /**
     * These two keys reuse the "_with_phone" suffix of PHONE_LOGIN_WITH_PHONE, so each differs
     * from EMAIL_LOGIN and PASSWORD_LOGIN only by that suffix.
     */
    public static final String EMAIL_LOGIN_WITH_PHONE = "email_login_with_phone";
    public static final String PASSWORD_LOGIN_WITH_PHONE = "password_login_with_phone";
    /**
     * TEL ("tel") and TEL_LOGIN ("tel_login") differ from PHONE_LOGIN ("phone_login"), so
     * telephone and phone names are not interchangeable strings.
     */
    public static final String TEL = "tel";
    public static final String TEL_LOGIN = "tel_login";
    public static final String EMAIL_PWD_LOGIN = "email_pwd_login";
    public static final String CUSTOMER_SERVICE = "customer_service";
    /** 跳转url */
    public static final String JUMP_URL = "jump_url";
    /** apple登录 */
    public static final String APPLE_LOGIN = "apple_login";
    /** google登录 */
    public static final String GOOGLE_LOGIN = "google_login";
    /** twitter登录 */
    public static final String TWITTER_LOGIN = "twitter_login";
    /** facebook登录 */
    public static final String FACEBOOK_LOGIN = "facebook_login";
    /** 邮箱找回 */
    public static final String EMAIL_RETRIEVE = "email_retrieve";

    /** 手机号找回结果 */
    public static final String TEL_RETRIEVE_RESULT = "tel_retrieve_result";
    /** 手机号验证结果 */
    public static final String TEL_VERIFY_RESULT = "tel_verify_result";
    /** 邮箱验证结果 */
    public static final String EMAIL_VERIFY_RESULT = "email_verify_result";
    /** 邮箱验证注册结果 */
    public static final String EMAIL_VERIFY_CODE_REGISTRATION = "email_verify_code_registration";
    /** 邮箱找回通知 */
    public static final String EMAIL_RETRIEVE_RESULT = "email_retrieve_result";
    /** SDK初始化 */
    public static final String INIT_SDK = "init_sdk";
    public static final String SDK_START = "sdk_start";
    /** 翻译引擎注入 */
    public static final String TRANSLATE_SDK = "translate_sdk";
    /** 翻译开关（启用关闭） */
    public static final String TRANSLATE_SWITCH = "translate_switch";
    /** 翻译过程 */
    public static final String TRANSLATE_MESSAGE = "translate_message";
    public static final String INVOKE_NATIVE_PY = "invoke_native_py";
    public static final String SCHEME_QUERY = "scheme_query";

    /** 展示分享方式 */
    public static final String SHOW_MORE = "show_more";

    /**
     * Same "share" value as EVENT_ID_SHARE.
     */
    public static final String SHARE = "share";

    /** 分享结果 */
    public static final String SHARE_RESULT = "share_result";

    public static final String SHORT_LINK = "short_link";

    /**
     * Facebook share codes take "1", "2", "9", "10" and "11", so they are not one contiguous
     * range. "10" is also LOGIN_TWITTER and "11" is LOGIN_QRCODE, so these strings are unique only
     * within the share-channel set.
     */
    public static final String FACEBOOK_CONTENT_V1 = "1";
    public static final String FACEBOOK_IMAGE_V1 = "2";
    public static final String FACEBOOK_SNAP_IMAGE_V1 = "9";
    public static final String FACEBOOK_GROUP_CONTENT_V1 = "10";
    public static final String FACEBOOK_GROUP_IMAGE_V1 = "11";

    /** 推特内容 */
    public static final String TWITTER_CONTENT_V1 = "3";

    /** 推特图片 */
    public static final String TWITTER_IMAGE_V1 = "4";

    /**
     * The Twitter video code is "23", apart from the Twitter content and image codes "3" and "4".
     */
    public static final String TWITTER_VIDEO_V1 = "23";

    /**
     * Line share codes are "5" and "6". The same strings are also FIVE and SIX.
     */
    public static final String LINE_CONTENT_V1 = "5";
    public static final String LINE_IMAGE_V1 = "6";

    /**
     * WhatsApp share codes are "7" and "8". "8" is also EIGHT and LOGIN_TEL.
     */
    public static final String WHATSAPP_CONTENT_V1 = "7";
    public static final String WHATSAPP_IMAGE_V1 = "8";

    /** 分享事件 */
    public static final String SHARE_EVENT = "share_event";

    /**
     * INIT, START, START_LOAD and ON_PAUSE are short lifecycle-style words, each a distinct
     * lowercase string.
     */
    public static final String INIT = "init";
    public static final String START = "start";
    public static final String START_LOAD = "start_load";
    public static final String ON_PAUSE = "on_pause";

    public static final String CAPTCHA_SEND = "captcha_send";
    public static final String EMAIL_SET_PWD_RESULT = "email_set_pwd_result";

    public static final String QUERY_BIND_INFO = "query_bind_info";
    public static final String BIND_RESULT = "bind_result";

    public static final String SIGN_OUT = "sign_out";

    public static final String MY_MESSAGE = "my_message";

    /**
     * READ_MESSAGE_COUNT ("read_message_count") and READ_ALL ("read_all") are separate strings,
     * and both differ from UNREAD_MESSAGE_COUNT.
     */
    public static final String READ_MESSAGE_COUNT = "read_message_count";
    public static final String READ_ALL = "read_all";
    public static final String CHECK_SUCCESS = "check_success";

    public static final String MAIL_SERVICE = "mail_service";

    public static final String VERIFY_TEL = "verify_tel";
    public static final String VERIFY_EMAIL = "verify_email";
    public static final String REPORT = "report";
    public static final String START_REPORT = "start_report";
    /**
     * "passwork_login" is kept as written. It is not equal to PASSWORD_LOGIN ("password_login"),
     * so the two keys never match each other.
     */
    public static final String PASSWORK_LOGIN = "passwork_login";
    public static final String AGREEMENT = "agreement";
    public static final String VERIFY_RESULT = "verify_result";
    public static final String QUICK_LOGIN = "quick_login";
    public static final String AUTO_LOGIN = "auto_login";
    public static final String IS_CACHE_LOGIN = "is_cache_login";
    public static final String RULE_VALUE = "rule_value";
    public static final String AFTER_LOGIN_BIND_GUIDE_DATA = "after_login_bind_guide_data";
    public static final String AFTER_LOGIN_BIND = "after_login_bind";
    public static final String AGE_VALUE = "age_value";
    public static final String CLASSIC_LOGIN = "classic_login";
    public static final String REGISTER_RESULT = "register_result";
    public static final String QR_LOGIN = "qr_login";
    public static final String ALREADY_HAVE = "already_have";
    public static final String PRE_LOGIN_CONT_REFUSE = "pre_login_cont_refuse";
    public static final String PRE_LOGIN_CONT_ERROR = "pre_login_cont_error";

    /**
     * SUCCESS is "1" and FAIL is "2", so a success check compares against "1" and not against
     * ZERO. FAIL has the same value as IGNORE, TWO and UPGRADE_GOOGLE.
     */
    public static final String FAIL = "2";
    public static final String SUCCESS = "1";
    public static final String CREATE_ORDER = "create_order";
    /**
     * OUT_TRADE_NO and BS_TRADE_NO are two separate keys, so an order can carry both values side
     * by side.
     */
    public static final String OUT_TRADE_NO = "out_trade_no";
    public static final String BS_TRADE_NO = "bs_trade_no";
    public static final String STATE_CALLBACK_RESULT = "state_callback_result";

    /**
     * The upgrade codes are declared out of numeric order: Apple "1", Google "2", platform "3",
     * Facebook "4". They overlap with other digit sets; Apple is "4" among the LOGIN_* codes but
     * "1" here.
     */
    public static final String UPGRADE_APPLE = "1";
    public static final String UPGRADE_GOOGLE = "2";
    public static final String UPGRADE_FACEBOOK = "4";
    public static final String UPGRADE_PLATFORM = "3";

    /** 登录方式 */
    public static final String OPERATION_LOGIN_REGISTER = "0";
    /**
     * This second login-method numbering differs from the LOGIN_* codes. Apple is "1" here and "4"
     * there, and QR code is "9" here and "11" there, so mixing the two sets reports the wrong
     * method.
     */
    public static final String OPERATION_LOGIN_APPLE = "1";
    public static final String OPERATION_LOGIN_GOOGLE = "2";
    public static final String OPERATION_LOGIN_EMAIL = "3";
    public static final String OPERATION_LOGIN_TOURIST = "4";
    public static final String OPERATION_LOGIN_TEL = "5";
    public static final String OPERATION_LOGIN_FACEBOOK = "6";
    public static final String OPERATION_LOGIN_TWITTER = "7";
    /**
     * OPERATION_LOGIN_QR_CODE is "9", which is also LOGIN_FACEBOOK and FACEBOOK_SNAP_IMAGE_V1.
     * Only the key it is sent under separates these meanings.
     */
    public static final String OPERATION_LOGIN_QR_CODE = "9";

    /**
     *前往user_center指定tab埋点
     */
    public static final String TAB = "tab";

    public static final String BUTTON = "button";

    public static final String PROMPT = "prompt";

    /**
     * The value is "bindfrom", with no underscore, unlike most multi-word keys in this class.
     */
    public static final String BIND_FROM = "bindfrom";

    public static final String RETURN = "return";

    public static final String BTN_NAME = "btn_name";

    /**
     * NATIVE_OPEN_THIRD_RESULT, like the other *_result names, is its own string and does not
     * share a value with any other constant.
     */
    public static final String NATIVE_OPEN_THIRD_RESULT = "native_open_third_result";

    /**
     * These keys cover file selection, form and popup exposure, system and settings alerts, and a
     * network test. Each value is distinct, and SETTING_ALERT_RESULT extends SETTING_ALERT with
     * "_result".
     */
    public static final String FILE_SELECT = "file_select";
    public static final String FORM_EXPOSE = "form_expose";
    public static final String POPUP_EXPOSE = "popup_expose";
    public static final String SYS_ALERT = "sys_alert";
    public static final String SETTING_ALERT = "setting_alert";
    public static final String SETTING_ALERT_RESULT = "setting_alert_result";
    public static final String NETWORK_TEST = "network_test";

    /**
     * Kakao share codes are "13" and "14". "14" lies between the Facebook group codes ("10", "11")
     * and the VK codes that follow.
     */
    public static final String KAKAO_CONTENT_V1 = "13";
    /** 有kakao图片 */
    public static final String KAKAO_IMAGE_V1 = "14";

    /**
     * VK share codes are "15", "16" and "17", covering content, image and video.
     */
    public static final String VK_CONTENT_V1 = "15";
    /** 有vk图片 */
    public static final String VK_IMAGE_V1 = "16";

    public static final String VK_VIDEO_V1 = "17";
    /** 有ins图片 */
    public static final String INSTAGRAM_IMAGE_V1 = "18";
    /**
     * Instagram video is "19", next to the Instagram image code "18".
     */
    public static final String INSTAGRAM_VIDEO_V1 = "19";

    /**
     * Threads share codes run "20" to "22", in content, image and video order.
     */
    public static final String THREADS_CONTENT_V1 = "20";
    public static final String THREADS_IMAGE_V1 = "21";
    public static final String THREADS_VIDEO_V1 = "22";

    /**
     * Telegram share codes run "24" to "26", in content, image and video order. The TikTok codes
     * "27" and "28" follow after them.
     */
    public static final String TELEGRAM_CONTENT_V1 = "24";
    public static final String TELEGRAM_IMAGE_V1 = "25";
    public static final String TELEGRAM_VIDEO_V1 = "26";

    /**
     * BIG_R_OPEN_LIFF_START adds "_start" to BIG_R_OPEN_LIFF, so the two strings are not equal.
     */
    public static final String BIG_R_OPEN_LIFF_START = "big_r_open_liff_start";
    public static final String BIG_R_OPEN_LIFF = "big_r_open_liff";
    public static final String BIG_R_KAKAO_LOGIN = "big_r_kakao_login";
    public static final String BIG_R_KAKAO_BIND = "big_r_kakao_bind";


    /**
     * The destroy_account_* values share a prefix; DESTROY_ACCOUNT_WITHDRAW and
     * DESTROY_ACCOUNT_AGREEMENT differ only by their last word.
     */
    public static final String DESTROY_ACCOUNT_WITHDRAW = "destroy_account_withdraw";
    public static final String DESTROY_ACCOUNT_AGREEMENT = "destroy_account_agreement";


}

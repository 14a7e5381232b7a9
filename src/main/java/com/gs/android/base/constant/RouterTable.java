/*
 * Lists the route path strings, each of the form /group/target, by which login, account, user
 * center, web, push and other screens, fragments and services are looked up.
 */
package com.gs.android.base.constant;

/**
 * Values are case-sensitive Java strings, and group case varies: /PhoneVerify, /GameReservation,
 * /GameAppraisal and /LogInterface start upper case while most groups start lower case, so copy a
 * path rather than retyping it.
 */
public class RouterTable {
    /**
     * The userCenter group holds this home screen, the pages declared further down, and the
     * service path /userCenter/service.
     */
    public static final String ROUTER_USER_CENTER_HOME = "/userCenter/UserCenterActivity";
    public static final String ROUTER_FORGET_PWD_SELECT_FIND = "/forgetPwd/ForgetPwdSelectFindActivity";
    public static final String ROUTER_FORGET_PWD_RESET_PWD_WITH_TEL = "/forgetPwd/ForgetPwdResetPwdWithTelActivity";
    public static final String ROUTER_FORGET_PWD_VERIFY_WITH_TEL = "/forgetPwd/ForgetPwdVerifyWithTelActivity";
    /**
     * Despite EMAIL in its name, this path targets ForgetPwdActivity, the bare entry of the
     * forgetPwd group.
     */
    public static final String ROUTER_FORGET_EMAIL_PWD_HOME = "/forgetPwd/ForgetPwdActivity";
    public static final String ROUTER_FORGET_PWD_RESET_PWD = "/forgetPwd/ForgetPwdResetPwdActivity";
    public static final String ROUTER_FORGET_EMAIL_PWD_CAPTCHA_CONFIRM = "/forgetPwd/ForgetEmailPwdCaptchaConfirmActivity";
    public static final String ROUTER_FORGET_PWD_RESET_SUCCESS = "/forgetPwd/ForgetPwdResetSuccessActivity";
    /**
     * The forgetPwd group mixes activities with this service target, whose last segment starts
     * lower case.
     */
    public static final String ROUTER_FORGET_PWD_SERVICE = "/forgetPwd/forgetPwdService";

    /**
     * Four paths share the emailLogin group, including a cache login screen and a V2 pair in which
     * TelLoginActivityV2 sits beside the email one.
     */
    public static final String ROUTER_EMAIL_LOGIN_HOME = "/emailLogin/EmailLoginActivity";
    public static final String ROUTER_EMAIL_LOGIN_TEL_V2 = "/emailLogin/TelLoginActivityV2";
    public static final String ROUTER_EMAIL_LOGIN_EMAIL_V2 = "/emailLogin/EmailLoginActivityV2";
    public static final String ROUTER_CACHE_LOGIN_ACTIVITY = "/emailLogin/CacheLoginActivity";

    /**
     * These stay in the emailRegistration group, separate from emailRegistrationWithCodeLib below;
     * the success path ends in EmailRegSuccess without an Activity suffix.
     */
    public static final String ROUTER_EMAIL_REGISTER_HOME = "/emailRegistration/EmailRegistrationActivity";
    public static final String ROUTER_EMAIL_REGISTER_CONFIRM = "/emailRegistration/EmailRegConfirmActivity";
    public static final String ROUTER_EMAIL_REGISTER_SUCCESS = "/emailRegistration/EmailRegSuccess";

    /**
     * The Facebook screen uses group facebookLogin while its service below uses facebookLoginLib,
     * but the Twitter screen and service share twitterLogin.
     */
    public static final String ROUTER_FACE_BOOK_LOGIN = "/facebookLogin/FacebookLoginActivity";
    public static final String ROUTER_GOOGLE_LOGIN = "/googleLogin/GoogleLoginActivity";
    public static final String ROUTER_TWITTER_LOGIN = "/twitterLogin/TwitterLoginActivity";

    /**
     * The set and reset password pages each have their own success page, and the email
     * set-password page has a separate path.
     */
    public static final String ROUTER_USER_CENTER_SET_PWD = "/userCenter/UserCenterSetPwdActivity";
    public static final String ROUTER_USER_CENTER_EMAIL_SET_PWD = "/userCenter/UserCenterEmailSetPwdActivity";
    public static final String ROUTER_USER_CENTER_SET_PWD_SUCCESS = "/userCenter/UserCenterSetPwdSuccessActivity";
    public static final String ROUTER_USER_CENTER_RESET_PWD = "/userCenter/UserCenterResetPwdActivity";
    public static final String ROUTER_USER_CENTER_RESET_SUCCESS = "/userCenter/UserCenterResetPwdSuccessActivity";
    public static final String ROUTER_USER_CENTER_SELECT_AGREEMENT = "/userCenter/UserCenterSelectAgreementActivity";
    public static final String ROUTER_USER_CENTER_BIND_EMAIL = "/userCenter/UserCenterBindEmailActivity";
    public static final String ROUTER_USER_CENTER_VERIFY_EMAIL_ACTIVITY = "/userCenter/UserCenterVerifyEmailActivity";
    public static final String ROUTER_USER_CENTER_BIND_SUCCESS = "/userCenter/UserCenterBindSuccessActivity";
    public static final String ROUTER_USER_CENTER_USER_MESSAGE = "/userCenter/UserCenterMessageActivity";
    public static final String ROUTER_USER_CENTER_USER_MESSAGE_DETAIL = "/userCenter/UserCenterMessageDetailActivity";
    public static final String ROUTER_USER_CENTER_TOURIST_UPGRADE = "/userCenter/UserCenterTouristUpgradeActivity";
    public static final String ROUTER_USER_CENTER_VERIFY_TEL_ACTIVITY = "/userCenter/UserCenterVerifyTelActivity";
    public static final String ROUTER_USER_CENTER_DELETE_ROLE = "/userCenter/UserCenterDeleteRoleActivity";

    /**
     * Web pages share the web group; the three recaptcha paths differ only by their Max, Middle
     * and Small suffix, so a caller picks one by path.
     */
    public static final String ROUTER_WEB_AGREEMENT_FULL = "/web/AgreementFullActivity";
    public static final String ROUTER_WEB_QUESTIONNAIRE = "/web/QuestionnaireActivity";
    public static final String ROUTER_WEB_NOTIFICATION = "/web/NotificationActivity";
    public static final String ROUTER_WEB_CUSTOMER_SERVICE = "/web/CustomerServiceActivity";
    public static final String ROUTER_WEB_RECAPTCHA_MAX = "/web/RecaptchaActivityMax";
    public static final String ROUTER_WEB_RECAPTCHA_MIDDLE = "/web/RecaptchaActivityMiddle";
    public static final String ROUTER_WEB_RECAPTCHA_SMALL = "/web/RecaptchaActivitySmall";

    /**
     * The loginMenu group covers the menu, welcome, pre-login contracts and four guardian
     * certification pages for email input, verify, verify failure and refusal.
     */
    public static final String ROUTER_LOGIN_MENU_HOME = "/loginMenu/LoginMenuActivity";
    public static final String ROUTER_LOGIN_WELCOME = "/loginMenu/WelcomeActivity";
    public static final String ROUTER_PRE_LOGIN_CONTRACTS = "/loginMenu/PreLoginContractsActivity";
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_EMAIL_INPUT = "/loginMenu/GuardianCertificationEmailInputActivity";
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_EMAIL_VERIFY = "/loginMenu/GuardianCertificationEmailVerifyActivity";
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_VERIFY_FAIL = "/loginMenu/GuardianCertificationEmailVerifyFailActivity";
    public static final String ROUTER_PRE_LOGIN_GUARDIAN_CERTIFICATION_REFUSE = "/loginMenu/GuardianCertificationRefuseActivity";
    /**
     * From here down, many targets are services, with last segments mostly ending in Service or
     * Impl, rather than activities.
     */
    public static final String ROUTER_EMAIL_OR_TEL_LOGIN_SERVICE = "/emailOrTelLogin/LoginService";
    public static final String ROUTER_AI_HELP_SERVICE = "/aiHelp/aiHelpService";
    public static final String ROUTER_FIRE_BASE_SERVICE = "/firebase/firebaseService";
    public static final String ROUTER_USER_CENTER_SERVICE = "/userCenter/service";
    /**
     * The wCommon group pairs one service with two activity paths, all with last segments starting
     * lower case.
     */
    public static final String ROUTER_W_COMMON_SERVICE = "/wCommon/webCommonService";
    public static final String ROUTER_W_COMMON_CONFIRM_ACTIVITY = "/wCommon/webCommonConfirmActivity";
    public static final String ROUTER_W_COMMON_ACTIVITY = "/wCommon/webCommonActivity";

    /**
     * Service paths for several integrations; ROUTER_COMMON_ACTIVITY is the one activity among
     * them, sharing the common group with CommonService.
     */
    public static final String ROUTER_KAKAO_SERVICE = "/kakao/KakaoService";
    public static final String ROUTER_LICENSE_SERVICE = "/license/licenseService";
    public static final String ROUTER_APPS_FLYER_SERVICE = "/appsflyer/appsflyerService";
    public static final String ROUTER_FACE_BOOK_LOGIN_SERVICE = "/facebookLoginLib/FacebookLoginImpl";
    public static final String ROUTER_TWITTER_LOGIN_SERVICE = "/twitterLogin/TwitterLoginImpl";
    public static final String ROUTER_CALENDAR_REMINDER_SERVICE = "/calendarReminder/CalendarReminderService";
    public static final String ROUTER_COMMON_ACTIVITY = "/common/CommonActivity";
    public static final String ROUTER_COMMON_SERVICE = "/common/CommonService";
    public static final String ROUTER_CLOUD_STORAGE_SERVICE = "/cloudStorage/cloudStorageService";
    public static final String ROUTER_DC_SERVICE = "/dc/service";

    /**
     * The userInforBind group spans this pair and the after-login bind and email bind paths near
     * the end of the table.
     */
    public static final String ROUTER_USER_INFORMATION_SERVICE = "/userInforBind/UserInformationBindService";
    public static final String ROUTER_USER_INFORMATION_BINDING = "/userInforBind/UserInformationBindingActivity";

    /**
     * Account login variants share the accountLogin group, while the no-phone home screen has its
     * own accountLoginNoPhone group.
     */
    public static final String ROUTER_ACCOUNT_LOGIN_SERVICE = "/accountLogin/AccountLoginService";
    public static final String ROUTER_ACCOUNT_LOGIN_EMAIL = "/accountLogin/AccountLoginEmailActivity";
    public static final String ROUTER_ACCOUNT_LOGIN_PHONE = "/accountLogin/AccountLoginPhoneActivity";                // 手机验证码登录
    public static final String ROUTER_ACCOUNT_LOGIN_PHONE_CAPTCHA = "/accountLogin/AccountLoginPhoneCaptchaActivity";
    public static final String ROUTER_ACCOUNT_LOGIN_EMAIL_CAPTCHA = "/accountLogin/AccountLoginEmailCaptchaActivity";
    public static final String ROUTER_ACCOUNT_LOGIN_PWD = "/accountLogin/AccountLoginPwdActivity";
    public static final String ROUTER_ACCOUNT_LOGIN_NO_PHONE_HOME = "/accountLoginNoPhone/AccountLoginNoPhoneActivity";

    /**
     * Code-based email registration uses the emailRegistrationWithCodeLib group, distinct from the
     * plain emailRegistration group above.
     */
    public static final String ROUTER_EMAIL_REGISTRATION_WITH_CODE_AND_PWD = "/emailRegistrationWithCodeLib/EmailRegistrationWithCodePwd";
    public static final String ROUTER_EMAIL_CODE_REGISTER_HOME = "/emailRegistrationWithCodeLib/EmailRegWithCodeActivity";
    public static final String ROUTER_EMAIL_CODE_REGISTER_SET_PWD = "/emailRegistrationWithCodeLib/EmailRegSetPwdWithCodeActivity";
    public static final String ROUTER_EMAIL_CODE_SERVICE = "/emailRegistrationWithCodeLib/EmailCodeService";

    /**
     * PhoneVerify is one of the upper-case groups; the service, verify screen and tip screen all
     * sit under it.
     */
    public static final String ROUTER_PHONE_VERIFY_SERVICE = "/PhoneVerify/PhoneVerifyService";
    public static final String ROUTER_PHONE_VERIFY_ACTIVITY = "/PhoneVerify/PhoneVerifyActivity";
    public static final String ROUTER_PHONE_VERIFY_TIP_ACTIVITY = "/PhoneVerify/PhoneVerifyTipActivity";

    /**
     * The constants from here to LOG_INTERFACE drop the ROUTER_ prefix, except ROUTER_APPLE_LOGIN,
     * so a search by prefix alone misses them.
     */
    public static final String PUSH_PERMISSION_ACTIVITY = "/permissionlib/PushPermissionActivity";
    public static final String ANNOUNCEMENT_SERVICE = "/announcement/AnnouncementService";
    public static final String ANNOUNCEMENT_ACTIVITY = "/announcement/AnnouncementActivity";

    public static final String PUSH_AUTH_SERVICE = "/pushauthlib/PushAuthServiceImpl";
    public static final String PUSH_AUTH_ACTIVITY = "/pushauthlib/PushAuthActivity";

    public static final String LOGIN_RECORD_ACTIVITY = "/loginRecord/LoginRecordActivity";

    /**
     * Besides an activity, the qrCodeLoginLib group routes two fragments and a scan service, so
     * routed targets are not only activities and services.
     */
    public static final String LOGIN_QRCODE_MINI_ACTIVITY = "/qrCodeLoginLib/LoginQRCodeMiniActivity";
    public static final String LOGIN_QR_RETRY_FRAGMENT = "/qrCodeLoginLib/LoginQRRetryFragment";
    public static final String LOGIN_QR_CONFIRM_FRAGMENT = "/qrCodeLoginLib/LoginQRConfirmFragment";
    public static final String LOGIN_QR_SCAN_SERVICE = "/qrCodeLoginLib/LoginQRScanServiceImpl";

    public static final String BIG_R_SERVICE = "/bigr/BigRConnectService";

    public static final String ROUTER_APPLE_LOGIN = "/appleLogin/AppleLoginActivity";
    public static final String LOG_INTERFACE = "/LogInterface/LogInterface";

    /**
     * The constant says PREREGISTER but the path targets GameReservation; GameReservation and
     * GameAppraisal start upper case like PhoneVerify.
     */
    public static final String ROUTER_GAME_PREREGISTER_SERVICE = "/GameReservation/GameReservationService";
    public static final String ROUTER_GAME_APPRAISAL_SERVICE = "/GameAppraisal/GameAppraisalService";

    public static final String ROUTER_TOURIST_LOGIN_SECOND = "/touristLogin/TouristSecondLoginActivity";

    /**
     * The after-login agreement screen has its own afterLoginAgreementLib group.
     */
    public static final String ROUTER_AFTER_LOGIN_AGREEMENT = "/afterLoginAgreementLib/AfterLoginAgreementActivity";


    /**
     * These after-login bind paths join the userInforBind group declared with the information
     * service above.
     */
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_SELECT_BIND_METHOD = "/userInforBind/UserInformationAfterLoginSelectBindMethodActivity";
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_GUIDE = "/userInforBind/UserInformationAfterLoginGuideBindActivity";
    public static final String ROUTER_USER_INFORMATION_AFTER_LOGIN_BIND_SUCCESS = "/userInforBind/UserInformationAfterLoginBindSuccessActivity";
    public static final String ROUTER_USER_INFORMATION_BIND_TEL = "/userInforBind/UserInformationBindTelActivity";


    /**
     * Email binding uses three targets in userInforBind whose last segments start with
     * UserInformationBindingEmail, unlike the BindTel target above.
     */
    public static final String ROUTER_USER_INFORMATION_BIND_EMAIL = "/userInforBind/UserInformationBindingEmailActivity";
    public static final String ROUTER_USER_INFORMATION_BIND_VERIFY = "/userInforBind/UserInformationBindingEmailVerifyActivity";
    public static final String ROUTER_USER_INFORMATION_BIND_REG_CONFIRM = "/userInforBind/UserInformationBindingEmailRegConfirmActivity";
}

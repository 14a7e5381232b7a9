/*
 * Names string keys for passing results and for signalling finished flows, such as QR login, phone
 * verification and push authorization, between screens.
 */
package com.gs.android.base.constant;

public interface CommonConstant {
    /**
     * The string values do not always echo the constant names; KEY_CALLBACK_QRLOGIN, for example,
     * holds "key_qrlogin" without the word callback.
     */
    String NEED_CALL_BACK = "needCallBack";
    String RESULT_KEY = "result_key";
    String KEY_CALLBACK_REG_WITH_CODE_FINISH = "key_callback_reg_with_code_finish";
    String KEY_CALLBACK_LOGIN_MENU_FINISH = "key_callback_login_menu_finish";
    String KEY_CALLBACK_QRLOGIN = "key_qrlogin";
    String KEY_CALLBACK_QRLOGIN_SUCCESS = "key_qrlogin_success";
    String KEY_CALLBACK_QRLOGIN_AGAIN = "key_qrlogin_again";
    String CALLBACK_PHONE_VERIFY_SUCCESS = "callback_phone_verify_success";
    String CALLBACK_EMAIL_LOGIN_CLOSE = "callback_email_login_close";

    String CALLBACK_PUSH_AUTHDIALOG = "callback_push_authdialog";
    String CALLBACK_RECORD_REFRESH = "callback_record_refresh";

    String CALLBACK_AGREE_AFTER_LOGIN_AGRMEEMENT = "callback_agree_after_login_agrmeement";
}

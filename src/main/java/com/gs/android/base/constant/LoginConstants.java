/*
 * Defines the integer result codes reported for a login attempt.
 */
package com.gs.android.base.constant;

/**
 * Codes are not contiguous: 0, 1, 3 and 10, then 91003 and 91004 for a refused agreement and
 * closed phone verification; 2 has no constant here.
 */
public class LoginConstants {

    /**
     * 登录成功
     */
    public static final int LOGIN_RESULT_SUCCESS = 0;
    /**
     * 用户取消或关闭
     */
    public static final int LOGIN_RESULT_USER_CANCEL = 1;

    /**
     * 登录失败
     */
    public static final int LOGIN_RESULT_LOGIN_FAIL = 3;

    /**
     * 未发生登录，未初始化
     */
    public static final int LOGIN_RESULT_USER_NOT_LOGIN = 10;

    /**
     * 用户拒绝登录协议
     */
    public static final int LOGIN_RESULT_REFUSE_AGREEMENT = 91003;

    /**
     * 关闭手机验证
     */
    public static final int LOGIN_RESULT_PHONE_VERIFY_CLOSED = 91004;
}

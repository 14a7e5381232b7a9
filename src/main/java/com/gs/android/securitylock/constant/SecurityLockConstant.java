/*
 * Defines the intent extra keys that the service hands to the email captcha screen, and the keys
 * it reads from the returned result bundle.
 */
package com.gs.android.securitylock.constant;

/**
 * Description: 安全锁相关常量配置
 */
public interface SecurityLockConstant {
    String KEY_EMAIL = "email";
    String KEY_EMAIL_TICKET = "emailTicket";
    String KEY_SECURITY_LOCK_SUCCESS = "success";
    String KEY_SECURITY_LOCK_MESSAGE = "message";
    String KEY_SECURITY_LOCK_CODE = "code";
    String KEY_ROLE_ID = "roleId";
    String KEY_ACTION_NAME = "actionName";
    String KEY_EXTRA = "extra";
}

package com.gs.android.base.recaptcha;

/**
 * Size of the human check window.
 */
public enum RecaptchaWindType {
    SMALL,
    MIDDLE,
    MAX
}

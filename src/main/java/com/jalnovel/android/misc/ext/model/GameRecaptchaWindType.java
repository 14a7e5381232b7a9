package com.jalnovel.android.misc.ext.model;

/**
 * Size of the recaptcha window.
 */
public enum GameRecaptchaWindType {
    SMALL,
    MIDDLE,
    MAX
}

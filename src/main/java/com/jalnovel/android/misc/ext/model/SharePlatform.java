package com.jalnovel.android.misc.ext.model;

/**
 * Share targets the shell offers.
 */
public enum SharePlatform {
    FB,
    TW,
    LINE,
    WHATSAPP,
    FB_SNAP,
    FB_GROUP,
    KAKAO,
    VK,
    INSTAGRAM,
    THREADS,
    TK,
    TELEGRAM
}

package com.netease.htprotect.identity;

/**
 * The first row of an ID provider's answer: the value, its result code and when it expires (ms).
 */
final class CursorRow {
    String value;
    int code;
    long expiresAt;
}

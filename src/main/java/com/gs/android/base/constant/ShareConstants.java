/*
 * Defines share result codes and integer identifiers for each supported share target.
 */
package com.gs.android.base.constant;

public class ShareConstants {
    public static final int SHARE_RESULT_SUCCESS = 0;

    public static final int SHARE_RESULT_USER_CANCEL = 1;

    /**
     * 分享未安装
     */
    public static final int SHARE_RESULT_INSTALL = -202;
    /**
     * Result codes are 0, 1 and 2 plus a negative -202 when the share app is not installed, so a
     * check for results above zero misses that case.
     */
    public static final int SHARE_RESULT_FAILED = 2;

    public static final int SHARE_TYPE_FACEBOOK = 0;
    public static final int SHARE_TYPE_TWITTER = 1;
    public static final int SHARE_TYPE_LINE = 2;
    public static final int SHARE_TYPE_WHATSAPP = 3;
    public static final int SHARE_TYPE_FACEBOOK_SNAP = 4;
    public static final int SHARE_TYPE_FACEBOOK_GROUP = 5;
    public static final int SHARE_TYPE_KAKAO = 6;
    /**
     * Type codes skip 7 and 8, jumping from 6 to 9, so they cannot serve as indexes into a dense
     * array.
     */
    public static final int SHARE_TYPE_VK = 9;
    public static final int SHARE_TYPE_INSTAGRAM = 10;
    public static final int SHARE_TYPE_THREADS = 11;
    public static final int SHARE_TYPE_TIKTOK = 12;
    public static final int SHARE_TYPE_TELEGRAM = 13;

}

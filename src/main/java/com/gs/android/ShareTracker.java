/*
 * Translates target package names into the numeric type codes sent with share tracking events, and
 * into the ShareConstants types used by share callbacks. ShareHelper calls trackClick before a
 * share and one of the three result methods afterwards. Each result method sends a
 * "share_event"/"result" page view whose type comes from a per-media ternary chain over the
 * package constants, with "0" for any package not listed. getShareTypeByPKN does the callback
 * mapping and returns -1 for an unknown package.
 */
package com.gs.android;

import android.text.TextUtils;

import com.gs.android.base.constant.ShareConstants;
import com.gs.android.base.trackdata.OperationsTrackDataApi;

public class ShareTracker {
    /**
     * These names both pin ShareHelper's share intents to one app and act as lookup keys below, so
     * changing one alters routing and every code derived from it.
     */
    public static final String PKN_FACEBOOK = "com.facebook.katana";
    public static final String PKN_TWITTER = "com.twitter.android";
    public static final String PKN_LINE = "jp.naver.line.android";
    public static final String PKN_WHATSAPP = "com.whatsapp";
    public static final String PKN_KAKAO = "com.kakao.talk";
    public static final String PKN_VK = "com.vkontakte.android";
    public static final String PKN_INSTAGRAM = "com.instagram.android";
    public static final String PKN_THREADS = "com.instagram.barcelona";
    public static final String PKN_TELEGRAM = "org.telegram.messenger";

    /**
     * The click event carries only the caller's type code, for example "5" for a text share to
     * PKN_LINE.
     */
    public static void trackClick(String shareType){
        OperationsTrackDataApi.clickEvent("share_event", "share",
                OperationsTrackDataApi.createStringHashMap("type", shareType));
    }

    /**
     * The chain tests packages in order and falls through to "0" for anything unlisted,
     * PKN_INSTAGRAM included. For example, trackContentResult("4", PKN_VK) sends result "4" with
     * type "15".
     */
    public static void trackContentResult(String result, String pkn){
        OperationsTrackDataApi.pageViewEvent("share_event", "result",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        result,
                        "type",
                        TextUtils.equals(PKN_FACEBOOK, pkn) ? "10" :
                                TextUtils.equals(PKN_TWITTER, pkn) ? "3" :
                                        TextUtils.equals(PKN_LINE, pkn) ? "5" :
                                                TextUtils.equals(PKN_WHATSAPP, pkn) ? "7" :
                                                        TextUtils.equals(PKN_TELEGRAM, pkn) ? "24" :
                                                                TextUtils.equals(PKN_THREADS, pkn) ? "20" :
                                                                        TextUtils.equals(PKN_VK, pkn) ? "15" :
                                                                                TextUtils.equals(PKN_KAKAO, pkn) ? "13" :
                                                                                "0"
                )
        );
    }

    /**
     * Same pattern for images with its own code set; for example, PKN_TELEGRAM gives "25" and an
     * unknown package gives "0".
     */
    public static void trackImageResult(String result, String pkn){
        OperationsTrackDataApi.pageViewEvent("share_event", "result",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        result,
                        "type",
                        TextUtils.equals(PKN_FACEBOOK, pkn) ? "11" :
                                TextUtils.equals(PKN_TWITTER, pkn) ? "4" :
                                        TextUtils.equals(PKN_LINE, pkn) ? "6" :
                                                TextUtils.equals(PKN_WHATSAPP, pkn) ? "8" :
                                                        TextUtils.equals(PKN_TELEGRAM, pkn) ? "25" :
                                                                TextUtils.equals(PKN_INSTAGRAM, pkn) ? "18" :
                                                                        TextUtils.equals(PKN_THREADS, pkn) ? "21" :
                                                                            TextUtils.equals(PKN_VK, pkn) ? "16" :
                                                                                    TextUtils.equals(PKN_KAKAO, pkn) ? "14" :
                                                                                    "0"
                )
        );
    }

    /**
     * This chain covers five packages; PKN_FACEBOOK, PKN_LINE, PKN_WHATSAPP and PKN_KAKAO fall
     * through to "0".
     */
    public static void trackVideoResult(String result, String pkn){
        OperationsTrackDataApi.pageViewEvent("share_event", "result",
                OperationsTrackDataApi.createStringHashMap(
                        "result",
                        result,
                        "type",
                            TextUtils.equals(PKN_TWITTER, pkn) ? "23" :
                                TextUtils.equals(PKN_INSTAGRAM, pkn) ? "19" :
                                        TextUtils.equals(PKN_THREADS, pkn) ? "22" :
                                            TextUtils.equals(PKN_VK, pkn) ? "17" :
                                                    TextUtils.equals(PKN_TELEGRAM, pkn) ? "26" :
                                                    "0"
                )
        );
    }



    /**
     * TextUtils.equals accepts null, so a null or unknown name returns -1. PKN_FACEBOOK maps to
     * the group type because, in ShareHelper, only the group-share methods send that package
     * through the intent helpers.
     */
    public static int getShareTypeByPKN(String packageName) {
        if (TextUtils.equals(PKN_FACEBOOK, packageName)) {
            return ShareConstants.SHARE_TYPE_FACEBOOK_GROUP;
        } else if (TextUtils.equals(PKN_TWITTER, packageName)) {
            return ShareConstants.SHARE_TYPE_TWITTER;
        } else if (TextUtils.equals(PKN_LINE, packageName)) {
            return ShareConstants.SHARE_TYPE_LINE;
        } else if (TextUtils.equals(PKN_WHATSAPP, packageName)) {
            return ShareConstants.SHARE_TYPE_WHATSAPP;
        }if (TextUtils.equals(PKN_TELEGRAM, packageName)) {
            return ShareConstants.SHARE_TYPE_TELEGRAM;
        }else if (TextUtils.equals(PKN_INSTAGRAM, packageName)) {
            return ShareConstants.SHARE_TYPE_INSTAGRAM;
        }else if (TextUtils. equals(PKN_THREADS, packageName)) {
            return ShareConstants.SHARE_TYPE_THREADS;
        }else if (TextUtils.equals(PKN_VK, packageName)) {
            return ShareConstants.SHARE_TYPE_VK;
        }else if (TextUtils.equals(PKN_KAKAO, packageName)) {
            return ShareConstants.SHARE_TYPE_KAKAO;
        }
        return -1;
    }

}

/*
 * Reads the Kakao app key from the string resource kakao_app_key and initializes the Kakao SDK
 * only when the key is non-empty. The key stays in a public static field so KakaoLoginHelper can
 * check it.
 */
package com.gs.android.kakao;

import android.app.Application;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;
import com.kakao.sdk.common.KakaoSdk;

public class KakaoShareHelper {
    private static final String TAG = "KakaoShareHelper";
    public static String kakaoAppKey;

    public static void init(Application context) {
        try {
            kakaoAppKey = context.getString(ResourceUtil.getStringId(context, "kakao_app_key"));
            if (!TextUtils.isEmpty(kakaoAppKey)) {
                KakaoSdk.init(context, kakaoAppKey);
                LogUtils.d(TAG, "kakao_init_success");
            } else {
                LogUtils.d(TAG, "kakao_init_fail kakao_app_key is null");
            }
        } catch (Exception e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }

}

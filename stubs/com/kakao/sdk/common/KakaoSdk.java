/*
 * Stand-in for the Kakao SDK (v2-common), which is served only from Kakao's own repository and whose
 * login answers only Kakao's servers and app: SDK setup with the app key.
 */
package com.kakao.sdk.common;

import android.content.Context;

public final class KakaoSdk {
    private static String appKey;

    private KakaoSdk() {
    }

    public static synchronized void init(Context context, String appKey) {
        KakaoSdk.appKey = appKey;
    }

    /** The app key given to init; the SDK's calls refuse to run before it. */
    public static synchronized String getAppKey() {
        if (appKey == null) {
            throw new IllegalStateException("KakaoSdk has not been initialized");
        }
        return appKey;
    }
}

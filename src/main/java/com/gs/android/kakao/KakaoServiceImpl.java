/*
 * Implements the Kakao service by delegating: the Application init starts the SDK through
 * KakaoShareHelper, and login goes to KakaoLoginHelper.
 */
package com.gs.android.kakao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.gs.android.base.interfaces.KakaoLoginCallback;
import com.gs.android.base.service.IKakaoService;

public class KakaoServiceImpl implements IKakaoService {

    @Override
    public void init(Application context) {
        KakaoShareHelper.init(context);
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void loginWithKakao(final Activity activity, final KakaoLoginCallback callback) {
        KakaoLoginHelper.loginWithKakao(activity, callback);
    }

}

/*
 * Logs a user in with Kakao and returns the OAuth access token through the caller's callback.
 * loginWithKakao checks the activity and the app key that KakaoShareHelper.init stores, then
 * kakaoLogin tries the KakaoTalk app when it is available. On any KakaoTalk error other than a
 * user cancel, it falls back to Kakao account login. Every result reaches the caller as onSuccess
 * with the token or as onError with a message.
 */
package com.gs.android.kakao;

import android.app.Activity;
import android.text.TextUtils;

import com.gs.android.base.interfaces.KakaoLoginCallback;
import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;
import com.kakao.sdk.user.UserApiClient;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class KakaoLoginHelper {

    public static void loginWithKakao(final Activity activity, final KakaoLoginCallback callback) {
        // A missing or finishing activity cannot host the login UI, so the login fails at once.
        if (null == activity || activity.isFinishing()) {
            if (null != callback) {
                callback.onError("activity is invalid");
            }
            return;
        }
        // kakaoAppKey is only filled by KakaoShareHelper.init, so login is refused until that init
        // has read a non-empty key.
        if (!TextUtils.isEmpty(KakaoShareHelper.kakaoAppKey)) {
            try {
                kakaoLogin(activity, callback);
            } catch (Throwable e) {
                if (null != callback) {
                    callback.onError("kakao login error " + e.getMessage());
                }
            }
        } else if (null != callback) {
            callback.onError("kakao AppKey is empty");
        }
    }

    private static void kakaoLogin(final Activity activity, final KakaoLoginCallback callback) {
        // Shared result handler for account login, used both directly and as the fallback after a
        // failed KakaoTalk login; a null token with no error still counts as a failure.
        Function2<OAuthToken, Throwable, Unit> kakaoCallback = new Function2<OAuthToken, Throwable, Unit>() {
            @Override
            public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
                if (null != throwable) {
                    if (null != callback) {
                        callback.onError("Kakao account login failed: " + throwable.getMessage());
                    }
                } else if (null != oAuthToken) {
                    if (null != callback) {
                        callback.onSuccess(oAuthToken.getAccessToken());
                    }
                } else {
                    if (null != callback) {
                        callback.onError("Kakao account login failed: token is null");
                    }
                }
                return null;
            }
        };

        if (UserApiClient.getInstance().isKakaoTalkLoginAvailable(activity)) {
            UserApiClient.getInstance().loginWithKakaoTalk(activity, new Function2<OAuthToken, Throwable, Unit>() {
                @Override
                public Unit invoke(OAuthToken oAuthToken, Throwable throwable) {
                    if (null != throwable) {
                        // A user cancel in KakaoTalk ends the login here and does not fall back to
                        // account login.
                        if (throwable instanceof ClientError && ((ClientError) throwable).getReason() == ClientErrorCause.Cancelled) {
                            if (null != callback) {
                                callback.onError("Kakao talk login cancelled");
                            }
                            return null;
                        }
                        // Any other KakaoTalk error retries with Kakao account login, whose
                        // outcome arrives through kakaoCallback.
                        UserApiClient.getInstance().loginWithKakaoAccount(activity, kakaoCallback);
                    } else if (null != oAuthToken) {
                        if (null != callback) {
                            callback.onSuccess(oAuthToken.getAccessToken());
                        }
                    } else {
                        if (null != callback) {
                            callback.onError("Kakao talk login failed: token is null");
                        }
                    }
                    return null;
                }
            });
        } else {
            UserApiClient.getInstance().loginWithKakaoAccount(activity, kakaoCallback);
        }
    }

}

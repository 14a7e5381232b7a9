/*
 * Stand-in for the Kakao SDK (v2-user). Kakao's login (the KakaoTalk app or Kakao's web page) can't
 * be reached here: KakaoTalk counts as installed only when its package is, and the account login
 * answers on the main thread with the account a test set with setNextAccount, or else as
 * cancelled by the user. Both need KakaoSdk.init first.
 */
package com.kakao.sdk.user;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.kakao.sdk.auth.model.OAuthToken;
import com.kakao.sdk.common.KakaoSdk;
import com.kakao.sdk.common.model.ClientError;
import com.kakao.sdk.common.model.ClientErrorCause;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class UserApiClient {
    private static final String KAKAO_TALK_PACKAGE = "com.kakao.talk";
    private static final UserApiClient INSTANCE = new UserApiClient();

    private String nextUserId;

    private UserApiClient() {
    }

    public static UserApiClient getInstance() {
        return INSTANCE;
    }

    /** A test's call: the Kakao user the next login signs in. */
    public synchronized void setNextAccount(String userId) {
        nextUserId = userId;
    }

    public boolean isKakaoTalkLoginAvailable(Context context) {
        try {
            context.getPackageManager().getPackageInfo(KAKAO_TALK_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void loginWithKakaoTalk(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    public void loginWithKakaoAccount(Context context, Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        login(callback);
    }

    private void login(final Function2<? super OAuthToken, ? super Throwable, Unit> callback) {
        KakaoSdk.getAppKey();
        final String userId;
        synchronized (this) {
            userId = nextUserId;
            nextUserId = null;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (userId != null) {
                callback.invoke(new OAuthToken("kakao." + userId), null);
            } else {
                callback.invoke(null, new ClientError(ClientErrorCause.Cancelled, "user cancelled"));
            }
        });
    }
}

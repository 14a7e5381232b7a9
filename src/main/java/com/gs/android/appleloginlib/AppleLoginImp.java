package com.gs.android.appleloginlib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.utils.ResourceUtil;

/**
 * Sign in with Apple on Android, where Apple has no native sign-in: Apple's authorization page runs
 * in {@link AppleLoginWebActivity}, whose redirect carries the authorization code and the id
 * token. A cancelled page reports {@link #CODE_CANCEL}, any other failure {@link #CODE_FAILED},
 * each with a message for the user.
 */
public class AppleLoginImp {
    public static final int REQUEST_CODE_APPLE_LOGIN = 9002;
    public static final int CODE_CANCEL = 13000;
    public static final int CODE_FAILED = 13001;
    private static final String AUTHORIZE_URL = "https://appleid.apple.com/auth/authorize";

    private Activity activity;
    private AppleLoginListener appleLoginListener;

    public interface AppleLoginListener {
        void appleLoginSucceed(String authorization, String idToken);

        void appleLoginFailed(int code, String msg);
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public void setAppleLoginListener(AppleLoginListener appleLoginListener) {
        this.appleLoginListener = appleLoginListener;
    }

    /**
     * Nothing to forget: the web sign-in keeps no Apple session in the SDK, each sign-in opens the
     * authorization page anew.
     */
    public void signOut() {
    }

    public void doAppleLogin() {
        if (activity == null) {
            notifyFailed(CODE_FAILED, "gs_string_auth_failed");
            return;
        }
        String redirectUri = ResourceUtil.getString(activity, "gs_string_apple_redirect_uri");
        String url = Uri.parse(AUTHORIZE_URL).buildUpon()
                .appendQueryParameter("client_id", ResourceUtil.getString(activity, "gs_string_apple_client_id"))
                .appendQueryParameter("redirect_uri", redirectUri)
                .appendQueryParameter("response_type", "code id_token")
                .appendQueryParameter("response_mode", "fragment")
                .build().toString();
        Intent intent = new Intent(activity, AppleLoginWebActivity.class)
                .putExtra(AppleLoginWebActivity.EXTRA_URL, url)
                .putExtra(AppleLoginWebActivity.EXTRA_REDIRECT_URI, redirectUri);
        activity.startActivityForResult(intent, REQUEST_CODE_APPLE_LOGIN);
    }

    /**
     * Takes the result of the authorization page; other request codes are left alone. The
     * listener hears of it only when isCallback is true.
     */
    public void handleLoginResult(int requestCode, int resultCode, Intent data, boolean isCallback) {
        if (requestCode != REQUEST_CODE_APPLE_LOGIN || !isCallback) {
            return;
        }
        String code = data != null ? data.getStringExtra(AppleLoginWebActivity.EXTRA_CODE) : null;
        String idToken = data != null ? data.getStringExtra(AppleLoginWebActivity.EXTRA_ID_TOKEN) : null;
        if (resultCode != Activity.RESULT_OK) {
            String error = data != null ? data.getStringExtra(AppleLoginWebActivity.EXTRA_ERROR) : null;
            if (error == null || "user_cancelled_authorize".equals(error)) {
                notifyFailed(CODE_CANCEL, "gs_string_cancel_auth");
            } else {
                notifyFailed(CODE_FAILED, "gs_string_auth_failed");
            }
            return;
        }
        if (TextUtils.isEmpty(code)) {
            notifyFailed(CODE_FAILED, "gs_string_auth_failed");
            return;
        }
        if (appleLoginListener != null) {
            appleLoginListener.appleLoginSucceed(code, idToken);
        }
    }

    private void notifyFailed(int code, String messageName) {
        if (appleLoginListener != null) {
            appleLoginListener.appleLoginFailed(code, activity != null ? ResourceUtil.getString(activity, messageName) : messageName);
        }
    }
}

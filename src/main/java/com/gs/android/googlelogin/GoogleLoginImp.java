package com.gs.android.googlelogin;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.ResourceUtil;

/**
 * Google sign-in of the login screens: asks Google for a one-time server auth code and the account
 * id, which the SDK's server exchanges. The result comes back through the activity's
 * onActivityResult, handed to {@link #handleLoginResult}. A failure reports Google's status code
 * (12501 cancelled, 12500 failed) with a message for the user.
 */
public class GoogleLoginImp {
    private static final String TAG = "GoogleLoginImp";
    public static final int REQUEST_CODE_GOOGLE_LOGIN = 9001;

    private Activity activity;
    private GoogleSignInClient googleSignInClient;
    private GoogleLoginListener googleLoginListener;

    public interface GoogleLoginListener {
        void googleLoginSucceed(String authCode, String googleId);

        void googleLoginFailed(int code, String msg);
    }

    public void init(Activity activity) {
        this.activity = activity;
        GoogleSignInOptions options = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestServerAuthCode(ResourceUtil.getString(activity, "gs_string_google_server_client_id"))
                .build();
        googleSignInClient = GoogleSignIn.getClient(activity, options);
    }

    public void setGoogleLoginListener(GoogleLoginListener googleLoginListener) {
        this.googleLoginListener = googleLoginListener;
    }

    /**
     * Forgets the Google account of the last sign-in, so that the user can pick another one.
     */
    public void signOut() {
        if (googleSignInClient != null) {
            googleSignInClient.signOut();
        }
    }

    public void doGoogleLogin() {
        if (activity == null || googleSignInClient == null) {
            notifyFailed(GoogleSignInStatusCodes.SIGN_IN_FAILED, "gs_string_auth_failed");
            return;
        }
        activity.startActivityForResult(googleSignInClient.getSignInIntent(), REQUEST_CODE_GOOGLE_LOGIN);
    }

    /**
     * Takes the result of the sign-in screen; other request codes are left alone. The listener
     * hears of it only when isCallback is true.
     */
    public void handleLoginResult(int requestCode, int resultCode, Intent data, boolean isCallback) {
        if (requestCode != REQUEST_CODE_GOOGLE_LOGIN || !isCallback) {
            return;
        }
        try {
            GoogleSignInAccount account = GoogleSignIn.getSignedInAccountFromIntent(data).getResult(ApiException.class);
            if (account == null || TextUtils.isEmpty(account.getServerAuthCode())) {
                notifyFailed(GoogleSignInStatusCodes.SIGN_IN_FAILED, "gs_string_auth_failed");
                return;
            }
            if (googleLoginListener != null) {
                googleLoginListener.googleLoginSucceed(account.getServerAuthCode(), account.getId());
            }
        } catch (ApiException e) {
            LogUtils.e(TAG, "google sign-in failed: " + e.getMessage());
            int code = e.getStatusCode();
            notifyFailed(code, code == GoogleSignInStatusCodes.SIGN_IN_CANCELLED ? "gs_string_cancel_auth" : "gs_string_auth_failed");
        }
    }

    private void notifyFailed(int code, String messageName) {
        if (googleLoginListener != null) {
            googleLoginListener.googleLoginFailed(code, activity != null ? ResourceUtil.getString(activity, messageName) : messageName);
        }
    }
}

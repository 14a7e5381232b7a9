/*
 * Stand-in for the Facebook SDK (facebook-login). Facebook's sign-in (its app or web dialog) can't
 * be reached here, so the sign-in screen is an intent that nothing on this host answers: the host
 * activity gets its result back through onActivityResult (under Robolectric, a test gives it), and
 * that result signs in only the account a test set with setNextAccount. With none set, the user
 * counts as having closed the dialog: onCancel.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.Collection;

public final class LoginManager {
    /** Request code of the sign-in screen, as the Facebook SDK numbers it. */
    public static final int REQUEST_CODE = 64206;
    /** Action of the intent that opens the sign-in screen. */
    public static final String ACTION_LOGIN = "com.facebook.standin.LOGIN";
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 3600 * 1000;

    private static final LoginManager INSTANCE = new LoginManager();

    private String nextUserId;
    private FacebookException nextError;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** A test's call: the Facebook user the next sign-in signs in. */
    public synchronized void setNextAccount(String userId) {
        nextUserId = userId;
        nextError = null;
    }

    /** A test's call: the next sign-in fails with this error. */
    public synchronized void setNextError(FacebookException error) {
        nextError = error;
        nextUserId = null;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            finishLogin(resultCode, callback);
            return true;
        });
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(ACTION_LOGIN).setPackage(activity.getPackageName());
        intent.putExtra("permissions", permissions.toArray(new String[0]));
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void finishLogin(int resultCode, FacebookCallback<LoginResult> callback) {
        String userId;
        FacebookException error;
        synchronized (this) {
            userId = nextUserId;
            error = nextError;
            nextUserId = null;
            nextError = null;
        }
        if (callback == null) {
            return;
        }
        if (error != null) {
            callback.onError(error);
        } else if (userId == null || resultCode != Activity.RESULT_OK) {
            callback.onCancel();
        } else {
            // The stand-in's token names its user, so the stand-in server can tell whose it is.
            AccessToken token = new AccessToken("fb." + userId, System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        }
    }
}

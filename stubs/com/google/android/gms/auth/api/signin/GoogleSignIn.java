/*
 * Stand-in for Google Sign-In (play-services-auth), which is not served from Maven Central and
 * whose sign-in answers only Google's servers. The sign-in screen is an intent nothing on this host
 * answers: the caller gets its result through onActivityResult (under Robolectric, a test gives
 * it), and that result signs in only the account a test set with setNextAccount; with none set the
 * sign-in counts as cancelled.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class GoogleSignIn {
    private static GoogleSignInAccount nextAccount;
    private static int nextStatusCode = GoogleSignInStatusCodes.SIGN_IN_CANCELLED;

    private GoogleSignIn() {
    }

    /** A test's call: the Google account (its id) and server code that the next sign-in returns. */
    public static synchronized void setNextAccount(String googleId, String serverAuthCode) {
        nextAccount = new GoogleSignInAccount(googleId, serverAuthCode);
    }

    /** A test's call: the next sign-in fails with this status code. */
    public static synchronized void setNextFailure(int statusCode) {
        nextAccount = null;
        nextStatusCode = statusCode;
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity, options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        final GoogleSignInAccount account;
        final int statusCode;
        synchronized (GoogleSignIn.class) {
            account = nextAccount;
            statusCode = nextStatusCode;
            nextAccount = null;
            nextStatusCode = GoogleSignInStatusCodes.SIGN_IN_CANCELLED;
        }
        // Complete at once, as Google's is: the sign-in screen has already answered.
        TaskCompletionSource<GoogleSignInAccount> source = new TaskCompletionSource<>();
        if (account != null) {
            source.setResult(account);
        } else {
            source.setException(new ApiException(statusCode, "sign-in not completed"));
        }
        return source.getTask();
    }
}

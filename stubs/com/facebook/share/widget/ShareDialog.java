/*
 * Stand-in for the Facebook SDK (facebook-share), which is not served. Facebook's share screen (its
 * app or web dialog) can't be reached here, so the screen answers at once, on the main thread, with
 * the outcome a test set: shared (setNextShared), failed (setNextError) or, with none set, closed by
 * the user (cancel). The answer comes back as a screen result through the CallbackManager, as the
 * SDK's does. Content that can't be shared fails.
 */
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

public final class ShareDialog {
    /** Request code of the share screen, as the Facebook SDK numbers it. */
    public static final int REQUEST_CODE = 64207;
    private static final String EXTRA_POST_ID = "com.facebook.platform.extra.POST_ID";
    private static final String EXTRA_ERROR = "com.facebook.platform.status.ERROR_DESCRIPTION";
    private static final int RESULT_ERROR = Activity.RESULT_FIRST_USER;

    private static String nextPostId;
    private static String nextError;

    private final Activity activity;
    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** A test's call: the user shares on the next share screen, making this post. */
    public static synchronized void setNextShared(String postId) {
        nextPostId = postId;
        nextError = null;
    }

    /** A test's call: the next share screen fails with this message. */
    public static synchronized void setNextError(String message) {
        nextError = message;
        nextPostId = null;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback) {
        this.callbackManager = callbackManager;
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (callback == null) {
                return true;
            }
            if (resultCode == Activity.RESULT_OK) {
                callback.onSuccess(new Sharer.Result(data.getStringExtra(EXTRA_POST_ID)));
            } else if (resultCode == RESULT_ERROR) {
                callback.onError(new FacebookException(data.getStringExtra(EXTRA_ERROR)));
            } else {
                callback.onCancel();
            }
            return true;
        });
    }

    public void show(ShareContent content) {
        final Intent data = new Intent();
        final int resultCode;
        String problem = content == null ? "no content" : content.problem();
        synchronized (ShareDialog.class) {
            if (problem == null) {
                problem = nextError;
            }
            if (problem != null) {
                resultCode = RESULT_ERROR;
                data.putExtra(EXTRA_ERROR, problem);
            } else if (nextPostId != null) {
                resultCode = Activity.RESULT_OK;
                data.putExtra(EXTRA_POST_ID, nextPostId);
            } else {
                resultCode = Activity.RESULT_CANCELED;
            }
            nextPostId = null;
            nextError = null;
        }
        final CallbackManager manager = callbackManager;
        if (manager == null || activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(REQUEST_CODE, resultCode, data));
    }
}

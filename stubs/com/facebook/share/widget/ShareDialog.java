/*
 * Stand-in for the Facebook SDK (facebook-share), which is not served. Facebook's share screen (its
 * app or web dialog) can't be reached here, so the screen answers, on the main thread, only with
 * the outcome a test set: shared (setNextShared), closed by the user (setNextCancelled) or failed
 * (setNextError); with none set the user is still on the screen and no answer comes. The answer
 * comes back as a screen result through the CallbackManager, as the SDK's does. Content that can't
 * be shared fails.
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

    /** The screen result the user's next answer gives; null while the user has not answered. */
    private static Intent nextAnswer;
    private static int nextResultCode;

    private final Activity activity;
    private CallbackManager callbackManager;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    /** A test's call: the user shares on the next share screen, making this post. */
    public static synchronized void setNextShared(String postId) {
        nextResultCode = Activity.RESULT_OK;
        nextAnswer = new Intent().putExtra(EXTRA_POST_ID, postId);
    }

    /** A test's call: the user closes the next share screen without sharing. */
    public static synchronized void setNextCancelled() {
        nextResultCode = Activity.RESULT_CANCELED;
        nextAnswer = new Intent();
    }

    /** A test's call: the next share screen fails with this message. */
    public static synchronized void setNextError(String message) {
        nextResultCode = RESULT_ERROR;
        nextAnswer = new Intent().putExtra(EXTRA_ERROR, message);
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
        final Intent data;
        final int resultCode;
        String problem = content == null ? "no content" : content.problem();
        synchronized (ShareDialog.class) {
            if (problem != null) {
                resultCode = RESULT_ERROR;
                data = new Intent().putExtra(EXTRA_ERROR, problem);
            } else {
                resultCode = nextResultCode;
                data = nextAnswer;
            }
            nextAnswer = null;
        }
        final CallbackManager manager = callbackManager;
        if (data == null || manager == null || activity == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> manager.onActivityResult(REQUEST_CODE, resultCode, data));
    }
}

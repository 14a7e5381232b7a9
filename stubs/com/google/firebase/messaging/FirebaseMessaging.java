/*
 * Stand-in for Firebase Cloud Messaging (not served from Maven Central), whose push service can't be
 * reached here: the registration token is made once per install and kept.
 */
package com.google.firebase.messaging;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.security.SecureRandom;

public final class FirebaseMessaging {
    private static final String PREFS = "com.google.firebase.messaging";
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    private FirebaseMessaging() {
    }

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Completes later than the call, on the main thread; fails with IllegalStateException when
     * FirebaseApp has not been initialized.
     */
    public Task<String> getToken() {
        String token = null;
        IllegalStateException failure = null;
        try {
            Context context = FirebaseApp.getInstance().getApplicationContext();
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            synchronized (this) {
                token = prefs.getString("token", null);
                if (token == null) {
                    byte[] bytes = new byte[24];
                    new SecureRandom().nextBytes(bytes);
                    StringBuilder hex = new StringBuilder();
                    for (byte b : bytes) {
                        hex.append(String.format("%02x", b));
                    }
                    token = hex.toString();
                    prefs.edit().putString("token", token).apply();
                }
            }
        } catch (IllegalStateException e) {
            failure = e;
        }
        final String result = token;
        final IllegalStateException error = failure;
        TaskCompletionSource<String> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error != null) {
                source.setException(error);
            } else {
                source.setResult(result);
            }
        });
        return source.getTask();
    }
}

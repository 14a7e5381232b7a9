/*
 * Stand-in for Firebase Crashlytics (not served from Maven Central), whose report service can't be
 * reached here: keeps the custom keys, the user id and the log of this run, and writes each call to
 * the log; a non-fatal report carries them all.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_LOG_LINES = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final Map<String, String> customKeys = new HashMap<>();
    private final ArrayDeque<String> logLines = new ArrayDeque<>();
    private String userId;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
        Log.i(TAG, "key " + key + "=" + value);
    }

    public synchronized void setUserId(String id) {
        userId = id;
        Log.i(TAG, "user " + id);
    }

    /** Keeps the last lines, to go with the next report. */
    public synchronized void log(String message) {
        if (logLines.size() == MAX_LOG_LINES) {
            logLines.removeFirst();
        }
        logLines.addLast(message);
        Log.i(TAG, "log " + message);
    }

    public synchronized void recordException(Throwable throwable) {
        Log.i(TAG, "non-fatal " + throwable + ", user " + userId + ", keys " + customKeys + ", log "
                + logLines, throwable);
    }
}

package com.gs.android.firebaselib;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.gs.android.base.service.IFireBaseService;
import com.gs.android.base.utils.LogUtils;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Provider at "/firebase/firebaseService": Crashlytics calls and the push token.
 */
public class FireBaseServiceImpl implements IFireBaseService {
    private static final String TAG = "FireBaseServiceImpl";

    @Override
    public void init(Context context) {
    }

    /**
     * Null keys and values are skipped.
     */
    @Override
    public void crashlyticsSetCustomKeys(Map<String, String> customKeys) {
        if (customKeys == null) {
            return;
        }
        for (Map.Entry<String, String> item : customKeys.entrySet()) {
            if (item.getKey() != null && item.getValue() != null) {
                FirebaseCrashlytics.getInstance().setCustomKey(item.getKey(), item.getValue());
            }
        }
    }

    @Override
    public void crashlyticsSetUserId(String userId) {
        FirebaseCrashlytics.getInstance().setUserId(userId == null ? "" : userId);
    }

    @Override
    public void crashlyticsLog(String message) {
        if (message != null) {
            FirebaseCrashlytics.getInstance().log(message);
        }
    }

    @Override
    public void crashlyticsRecordException(Throwable throwable) {
        if (throwable != null) {
            FirebaseCrashlytics.getInstance().recordException(throwable);
        }
    }

    /**
     * Hands on the token on the main thread once Firebase has it; null when it can't be had, e.g.
     * before Firebase is set up.
     */
    @Override
    public void getPushToken(Function1<? super String, Unit> callback) {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                String token = null;
                try {
                    token = task.getResult(Exception.class);
                } catch (Exception e) {
                    LogUtils.d(TAG, "getPushToken fail " + e.getMessage());
                }
                callback.invoke(token);
            });
        } catch (Exception e) {
            LogUtils.d(TAG, "getPushToken fail " + e.getMessage());
            callback.invoke(null);
        }
    }
}

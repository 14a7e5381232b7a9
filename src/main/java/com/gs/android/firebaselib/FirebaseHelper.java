package com.gs.android.firebaselib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.gs.android.base.collection.CollectionApi;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Firebase 初始化与事件上报
 */
public class FirebaseHelper {
    private static final String TAG = "FirebaseHelper";

    /**
     * Sets up Firebase and keeps the app instance id in GameModel once Firebase hands it out, where
     * CollectionApi adds it to "firebase" reports.
     */
    public static void init(Activity activity) {
        if (activity == null) {
            return;
        }
        try {
            Context context = activity.getApplicationContext();
            FirebaseApp.initializeApp(context);
            FirebaseAnalytics.getInstance(context).getAppInstanceId().addOnCompleteListener(task -> {
                try {
                    String instanceId = task.getResult(Exception.class);
                    GameModel.setFirebaseInstanceId(TextUtils.isEmpty(instanceId) ? "" : instanceId);
                } catch (Exception e) {
                    LogUtils.d(TAG, "firebase_init_fail " + e.getMessage());
                }
            });
            LogUtils.d(TAG, "firebase_init_success");
        } catch (Throwable throwable) {
            LogUtils.d(TAG, "firebase_init_fail " + throwable.getMessage());
        }
    }

    /**
     * Sends the event to Firebase Analytics and to CollectionApi. Boolean, Integer, Long and
     * Double values keep their type for Firebase; others are sent as text. Null params send none.
     */
    public static void trackEvent(Context context, String eventName, Map<String, Object> eventParamsMap) {
        if (context == null || TextUtils.isEmpty(eventName)) {
            return;
        }
        try {
            Bundle bundle = new Bundle();
            Map<String, String> stringParamsMap = new HashMap<>();
            if (eventParamsMap != null) {
                for (Map.Entry<String, Object> item : eventParamsMap.entrySet()) {
                    Object value = item.getValue();
                    if (value instanceof Boolean) {
                        bundle.putBoolean(item.getKey(), (Boolean) value);
                    } else if (value instanceof Integer) {
                        bundle.putInt(item.getKey(), (Integer) value);
                    } else if (value instanceof Long) {
                        bundle.putLong(item.getKey(), (Long) value);
                    } else if (value instanceof Double) {
                        bundle.putDouble(item.getKey(), (Double) value);
                    } else {
                        bundle.putString(item.getKey(), String.valueOf(value));
                    }
                    stringParamsMap.put(item.getKey(), String.valueOf(value));
                }
            }
            FirebaseAnalytics.getInstance(context).logEvent(eventName, bundle);
            CollectionApi.trackEvent("firebase", eventName, stringParamsMap);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}

package com.base.commonlib.callback;

import android.os.Bundle;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands a Bundle from one screen or module to a listener registered under a key. One listener per
 * key: registering again replaces it. Firing a key with no listener does nothing. The listener
 * runs on the firing thread.
 */
public class CallbackManager {

    /**
     * A listener registered under a key.
     */
    public interface DataCallback {
        void callback(Bundle data);
    }

    /**
     * Fires the listener registered under key.
     */
    public interface Callback {
        void callback(String key, Bundle data);
    }

    private static volatile CallbackManager sInstance;

    private final Map<String, DataCallback> callbacks = new ConcurrentHashMap<>();

    private final Callback dispatcher = new Callback() {
        @Override
        public void callback(String key, Bundle data) {
            DataCallback callback = key == null ? null : callbacks.get(key);
            if (callback != null) {
                callback.callback(data);
            }
        }
    };

    protected CallbackManager() {
    }

    public static CallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (CallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new CallbackManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * A null key is ignored; a null callback removes the key.
     */
    public void registerCallback(String key, DataCallback callback) {
        if (key == null) {
            return;
        }
        if (callback == null) {
            callbacks.remove(key);
        } else {
            callbacks.put(key, callback);
        }
    }

    public void removeCallback(String key) {
        if (key != null) {
            callbacks.remove(key);
        }
    }

    public Callback getCallback() {
        return dispatcher;
    }
}

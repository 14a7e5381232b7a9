package com.gs.android.base.utils;

import com.base.commonlib.callback.CallbackManager;

/**
 * The SDK's keyed callbacks between screens and modules. Same behaviour as CallbackManager, with
 * its own set of keys.
 */
public class GlobalCallbackManager extends CallbackManager {

    private static volatile GlobalCallbackManager sInstance;

    private GlobalCallbackManager() {
    }

    public static GlobalCallbackManager getInstance() {
        if (sInstance == null) {
            synchronized (GlobalCallbackManager.class) {
                if (sInstance == null) {
                    sInstance = new GlobalCallbackManager();
                }
            }
        }
        return sInstance;
    }
}

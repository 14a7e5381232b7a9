package com.netease.htprotect.identity;

import android.content.Context;

/**
 * Asks the ID source (provider or service) again in the background after the identifier was read from
 * the settings, so that the copy the ID service keeps there is brought up to date.
 */
final class CacheWriteTask implements Runnable {
    private final Context context;

    CacheWriteTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        try {
            DeviceIdProvider.readFromSource(context);
        } catch (Throwable ignored) {
        }
    }
}

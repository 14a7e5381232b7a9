package com.gs.android.base.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One cached thread pool for the SDK's background work.
 */
public class CacheThreadPoolManager {

    private static volatile CacheThreadPoolManager sInstance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private CacheThreadPoolManager() {
    }

    public static CacheThreadPoolManager getInstance() {
        if (sInstance == null) {
            synchronized (CacheThreadPoolManager.class) {
                if (sInstance == null) {
                    sInstance = new CacheThreadPoolManager();
                }
            }
        }
        return sInstance;
    }

    public void addTask(Runnable task) {
        if (task != null) {
            executor.execute(task);
        }
    }
}

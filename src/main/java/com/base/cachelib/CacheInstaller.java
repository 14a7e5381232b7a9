package com.base.cachelib;

import android.content.Context;

import java.io.File;

/**
 * Sets up the disk cache that CacheHelper writes: the folder "base_cache" in the app's files.
 */
public class CacheInstaller {

    private static final CacheInstaller INSTANCE = new CacheInstaller();

    private volatile File cacheDir;

    private CacheInstaller() {
    }

    public static CacheInstaller getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        File dir = new File(context.getApplicationContext().getFilesDir(), "base_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        cacheDir = dir;
    }

    /**
     * The cache folder, or null before init.
     */
    File getCacheDir() {
        return cacheDir;
    }
}

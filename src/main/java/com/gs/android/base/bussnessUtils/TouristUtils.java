package com.gs.android.base.bussnessUtils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.gs.android.base.utils.CacheThreadPoolManager;
import com.gs.android.base.utils.LogUtils;
import com.gs.android.base.utils.PackageUtils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

/**
 * The guest account's access key, per app id. It is kept in preferences and, on Android 11+, also
 * in the file Documents/&lt;app name&gt;/tourist_&lt;appId&gt;.dat (the key as plain text), which
 * outlives a reinstall and can be picked again to restore the guest.
 */
public class TouristUtils {

    private static final String TAG = "TouristUtils";
    private static final String SP_NAME = "gs_tourist_cache";
    private static final String MIME = "application/octet-stream";
    private static final String WHERE = MediaStore.MediaColumns.RELATIVE_PATH + " = ? AND "
            + MediaStore.MediaColumns.DISPLAY_NAME + " = ?";

    /**
     * Told the cached key, or "" when there is none; called on the main thread.
     */
    public interface TouristRecoverListener {
        void onRecoverFinish(String accessKey);
    }

    public void saveTouristAccessKey(Context context, String appId, String accessKey) {
        if (context == null || TextUtils.isEmpty(accessKey)) {
            return;
        }
        prefs(context).edit().putString(String.valueOf(appId), accessKey).apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                deleteFile(context, appId);
                ContentValues values = new ContentValues();
                values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName(appId));
                values.put(MediaStore.MediaColumns.MIME_TYPE, MIME);
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, relativePath(context));
                ContentResolver resolver = context.getContentResolver();
                Uri uri = resolver.insert(MediaStore.Files.getContentUri("external"), values);
                if (uri != null) {
                    OutputStream out = resolver.openOutputStream(uri);
                    if (out != null) {
                        try {
                            out.write(accessKey.getBytes("UTF-8"));
                        } finally {
                            out.close();
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.e(TAG, "save guest file failed: " + e.getMessage());
            }
        }
    }

    public void deleteCachedTouristAccessKey(Context context, String appId) {
        if (context == null) {
            return;
        }
        prefs(context).edit().remove(String.valueOf(appId)).apply();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            try {
                deleteFile(context, appId);
            } catch (Exception e) {
                LogUtils.e(TAG, "delete guest file failed: " + e.getMessage());
            }
        }
    }

    /**
     * Looks the key up off the main thread (preferences, then the guest file) and reports it.
     */
    public void getCachedTouristAccessKey(Activity activity, final String appId, final TouristRecoverListener listener) {
        final Context context = activity.getApplicationContext();
        final Handler main = new Handler(Looper.getMainLooper());
        CacheThreadPoolManager.getInstance().addTask(new Runnable() {
            @Override
            public void run() {
                String key = prefs(context).getString(String.valueOf(appId), "");
                if (TextUtils.isEmpty(key) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    key = readFile(context, appId);
                }
                final String result = key == null ? "" : key;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onRecoverFinish(result);
                        }
                    }
                });
            }
        });
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static String fileName(String appId) {
        return "tourist_" + appId + ".dat";
    }

    private static String relativePath(Context context) {
        return Environment.DIRECTORY_DOCUMENTS + "/" + PackageUtils.getAppName(context) + "/";
    }

    private static void deleteFile(Context context, String appId) {
        context.getContentResolver().delete(MediaStore.Files.getContentUri("external"), WHERE,
                new String[]{relativePath(context), fileName(appId)});
    }

    private static String readFile(Context context, String appId) {
        Uri collection = MediaStore.Files.getContentUri("external");
        ContentResolver resolver = context.getContentResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID}, WHERE,
                    new String[]{relativePath(context), fileName(appId)}, null);
            if (cursor == null || !cursor.moveToFirst()) {
                return "";
            }
            Uri uri = Uri.withAppendedPath(collection, String.valueOf(cursor.getLong(0)));
            InputStream in = resolver.openInputStream(uri);
            if (in == null) {
                return "";
            }
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
                StringBuilder text = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    text.append(line);
                }
                return text.toString().trim();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "read guest file failed: " + e.getMessage());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

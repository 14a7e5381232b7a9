package com.base.cachelib;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

import com.google.gson.Gson;

/**
 * A key-value disk cache in CacheInstaller's folder: one file per key holding the value as JSON
 * and its expiry time. An expired entry reads as null and is deleted.
 */
public class CacheHelper {

    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final CacheHelper INSTANCE = new CacheHelper();

    private final Gson json = new Gson();

    /**
     * Told whether a put reached the disk.
     */
    public interface OnCacheListener {
        void onFinish(boolean success);
    }

    private CacheHelper() {
    }

    public static CacheHelper getInstance() {
        return INSTANCE;
    }

    /**
     * @param expireMillis how long the entry lives; a negative value keeps it until overwritten
     * @param listener     may be null
     * @throws IllegalStateException before CacheInstaller.init
     */
    public synchronized void putDiskCache(String key, Object value, long expireMillis, OnCacheListener listener) {
        boolean ok = false;
        try {
            JSONObject entry = new JSONObject();
            entry.put("expire_at", expireMillis < 0 ? -1L : System.currentTimeMillis() + expireMillis);
            entry.put("value", json.toJson(value));
            write(fileOf(key), entry.toString());
            ok = true;
        } catch (IOException | JSONException e) {
            ok = false;
        } finally {
            if (listener != null) {
                listener.onFinish(ok);
            }
        }
    }

    /**
     * The cached value as clazz, or null when absent or expired.
     *
     * @throws IllegalStateException before CacheInstaller.init
     */
    public synchronized <T> T getDiskCache(String key, Class<T> clazz) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try {
            JSONObject entry = new JSONObject(read(file));
            long expireAt = entry.optLong("expire_at", -1L);
            if (expireAt >= 0 && System.currentTimeMillis() > expireAt) {
                file.delete();
                return null;
            }
            return json.fromJson(entry.getString("value"), clazz);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private File fileOf(String key) {
        File dir = CacheInstaller.getInstance().getCacheDir();
        if (dir == null) {
            throw new IllegalStateException("CacheInstaller is not initialised");
        }
        String name = Base64.encodeToString(key.getBytes(UTF_8), Base64.NO_WRAP | Base64.URL_SAFE | Base64.NO_PADDING);
        return new File(dir, name);
    }

    private static void write(File file, String text) throws IOException {
        OutputStream out = new FileOutputStream(file);
        try {
            out.write(text.getBytes(UTF_8));
        } finally {
            out.close();
        }
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            byte[] buf = new byte[(int) file.length()];
            int off = 0;
            while (off < buf.length) {
                int n = in.read(buf, off, buf.length - off);
                if (n < 0) {
                    break;
                }
                off += n;
            }
            return new String(buf, 0, off, UTF_8);
        } finally {
            in.close();
        }
    }
}

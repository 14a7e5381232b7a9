/*
 * Supplies a per-device key that is cached in memory and persisted in a private SharedPreferences
 * file. getKey tries the cache first, then the stored value, then the Android ID, then a random
 * UUID. When the key comes from the Android ID or a UUID, it is written back so later runs read it
 * from storage. Both the preferences file name and the entry name are kept Base64-encoded and
 * decoded at runtime.
 */
package com.gs.android.base.bussnessUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;

import java.util.UUID;

public class KeyUtils {

    /**
     * Volatile so the double-checked locking in getsInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile KeyUtils sInstance;
    private Context mContext;
    private String key;

    /**
     * This constructor leaves mContext and keyPreferences null, so the storage methods return
     * early and getAndroidId returns null through its catch.
     */
    public KeyUtils(){

    }

    public KeyUtils(Context context) {
        // Keeps the application context so the long-lived singleton does not hold the caller's
        // Activity.
        mContext = context.getApplicationContext();
        keyPreferences = mContext.getSharedPreferences(new String(Base64.decode(KEY_STORE, Base64.DEFAULT)), Context.MODE_PRIVATE);
    }

    public static final String KEY_STORE = "YmlsaV9rZXk=";
    public static final String SP_KEY = "c2VjdXJlX2tleQ==";

    public SharedPreferences keyPreferences;

    /**
     * The first caller's context wins; later calls get the same instance and their context is
     * ignored.
     */
    public static KeyUtils getsInstance(Context context) {
        if (null == sInstance) {
            synchronized (KeyUtils.class) {
                if (null == sInstance) {
                    sInstance = new KeyUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * 获取key，先从sp获取，获取不到则获取安卓id，再获取不到则使用UUID
     *
     * @return key
     */
    public String getKey() {
        // An empty cache, including "" set by removeKey, forces the full lookup chain to run
        // again.
        if (!TextUtils.isEmpty(key)) {
            return key;
        }
        key = getKeyFromSp();
        if (!TextUtils.isEmpty(key)) {
            return key;
        }

        // The Android ID is persisted so the same key comes back from storage on later calls.
        key = getAndroidId();
        if (!TextUtils.isEmpty(key)) {
            reSaveKey(key);
            return key;
        }

        // A random UUID string is never empty, so this branch returns and the final null is not
        // reached.
        key = UUID.randomUUID().toString();
        if (!TextUtils.isEmpty(key)) {
            reSaveKey(key);
            return key;
        }
        return null;
    }

    /**
     * sp数据中获取key
     *
     * @return sp的key
     */
    public String getKeyFromSp() {
        if (keyPreferences == null) {
            return "";
        }
        // The entry name is decoded on every call, and an empty result is treated like missing
        // storage.
        String secureKey = new String(Base64.decode(KeyUtils.SP_KEY, Base64.DEFAULT));
        if (TextUtils.isEmpty(secureKey)) {
            return "";
        }
        return keyPreferences.getString(secureKey, "");
    }

    /**
     * 获取安卓id
     *
     * @return 安卓id
     */
    public String getAndroidId() {
        try {
            // Any exception is logged and turned into null, which sends getKey on to the UUID
            // fallback.
            return Settings.System.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 重新存储新的key
     *
     * @param publicKey 新的key
     */
    public void reSaveKey(String publicKey) {
        if (keyPreferences == null) {
            return;
        }
        String secureKey = new String(Base64.decode(KeyUtils.SP_KEY, Base64.DEFAULT));
        if (TextUtils.isEmpty(secureKey)) {
            return;
        }
        // apply() writes asynchronously and does not update the in-memory key field.
        keyPreferences.edit()
                .putString(secureKey, publicKey)
                .apply();
    }


    /**
     * 移除key
     */
    public void removeKey() {
        if (keyPreferences == null) {
            return;
        }
        // The cache is cleared before the entry-name check, so the next getKey re-derives the key
        // even if removal is skipped.
        key = "";
        String secureKey = new String(Base64.decode(KeyUtils.SP_KEY, Base64.DEFAULT));
        if (TextUtils.isEmpty(secureKey)) {
            return;
        }
        keyPreferences.edit()
                .remove(secureKey)
                .apply();
    }

}

package com.base.commonlib.device;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.UUID;

/**
 * Device facts for tracking and risk checks. Hardware identifiers (ANDROID_ID) are read only after
 * setAgreePrivacyPolicy(). The bdid is a random id made once per install and kept in preferences.
 */
public class DeviceUtil {

    private static final String SP_NAME = "base_device_util";
    private static final String KEY_BDID = "bdid";

    private static volatile DeviceUtil sInstance;

    private Context context;
    private String appKey;
    private String bdid;
    private volatile boolean agreePrivacyPolicy;

    private DeviceUtil() {
    }

    public static DeviceUtil getInstance() {
        if (sInstance == null) {
            synchronized (DeviceUtil.class) {
                if (sInstance == null) {
                    sInstance = new DeviceUtil();
                }
            }
        }
        return sInstance;
    }

    public void init(Application application) {
        init(application, appKey);
    }

    public void init(Application application, String appKey) {
        if (application != null) {
            this.context = application.getApplicationContext();
        }
        if (appKey != null) {
            this.appKey = appKey;
        }
    }

    public void setAgreePrivacyPolicy() {
        agreePrivacyPolicy = true;
    }

    /**
     * The install's bdid, or "" before init.
     */
    public synchronized String getBdid() {
        if (bdid != null) {
            return bdid;
        }
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        String saved = sp.getString(KEY_BDID, null);
        if (saved == null || saved.length() == 0) {
            saved = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString(KEY_BDID, saved).apply();
        }
        bdid = saved;
        return bdid;
    }

    /**
     * True for the usual emulator builds (generic/sdk/goldfish/ranchu/vbox/genymotion images).
     */
    public boolean isSimulator() {
        String fingerprint = lower(Build.FINGERPRINT);
        String model = lower(Build.MODEL);
        String hardware = lower(Build.HARDWARE);
        String product = lower(Build.PRODUCT);
        return fingerprint.startsWith("generic") || fingerprint.contains("vbox")
                || model.contains("emulator") || model.contains("android sdk built for")
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox")
                || product.equals("sdk") || product.equals("google_sdk") || product.startsWith("sdk_")
                || lower(Build.MANUFACTURER).contains("genymotion");
    }

    /**
     * The device facts as a JSON object text; android_id is included only after the privacy
     * agreement.
     */
    public String getDeviceInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("manufacturer", Build.MANUFACTURER);
            info.put("os_version", Build.VERSION.RELEASE);
            info.put("sdk_int", Build.VERSION.SDK_INT);
            info.put("abi", Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
            info.put("bdid", getBdid());
            info.put("app_key", appKey == null ? "" : appKey);
            info.put("is_simulator", isSimulator() ? "1" : "0");
            if (context != null) {
                DisplayMetrics dm = context.getResources().getDisplayMetrics();
                info.put("screen", dm.widthPixels + "*" + dm.heightPixels);
                if (agreePrivacyPolicy) {
                    String androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    info.put("android_id", androidId == null ? "" : androidId);
                }
            }
        } catch (JSONException ignored) {
        }
        return info.toString();
    }

    private static String lower(String s) {
        return s == null ? "" : s.toLowerCase(Locale.US);
    }
}

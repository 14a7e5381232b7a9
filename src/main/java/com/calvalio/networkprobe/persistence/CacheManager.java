package com.calvalio.networkprobe.persistence;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.calvalio.networkprobe.bean.AddressBean;
import com.calvalio.networkprobe.utils.LogUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the probe config (the "configs" array of the config endpoint: objects with "host" and
 * "port") in the library's preferences.
 */
public class CacheManager {

    private static final String SP_NAME = "gsc_network_probe";
    private static final String KEY_CONFIGS = "configs";

    public static void updateConfig(Context context, String configs) {
        prefs(context).edit().putString(KEY_CONFIGS, configs).apply();
    }

    /**
     * The addresses of the kept config; empty when there is none or it can't be read.
     */
    public static List<AddressBean> getProbeAddresses(Context context) {
        List<AddressBean> addresses = new ArrayList<>();
        if (context == null) {
            return addresses;
        }
        String configs = prefs(context).getString(KEY_CONFIGS, "");
        if (TextUtils.isEmpty(configs)) {
            return addresses;
        }
        try {
            JSONArray array = new JSONArray(configs);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String host = item.optString("host");
                if (!TextUtils.isEmpty(host)) {
                    addresses.add(new AddressBean(host, item.optInt("port", 80)));
                }
            }
        } catch (Exception e) {
            LogUtil.e("CacheManager", "bad probe config: " + e);
        }
        return addresses;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}

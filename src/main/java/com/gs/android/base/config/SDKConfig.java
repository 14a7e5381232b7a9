package com.gs.android.base.config;

import android.content.Context;
import android.text.TextUtils;

import com.gs.android.base.model.SimpleDataModel;
import com.gs.android.base.utils.LogUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The server config of this game: hosts, URLs and the switches of the login and pay entries.
 * It is read from the last config the server sent, which is kept as JSON text under
 * SimpleDataModel's "sdk_config_v1". A key the cached config lacks, or no cached config at all,
 * gives the default of its getter: the https hosts are preferred, account and guest login are
 * on, the licence check is on, and every other entry is off.
 * <p>
 * Switches may come as true/false, 1/0 or "1"/"0"; host lists as comma-separated text.
 */
public class SDKConfig {

    private static final String TAG = "SDKConfig";

    private final JSONObject config;

    public SDKConfig(Context context) {
        JSONObject cached = null;
        try {
            String text = new SimpleDataModel(context).getSDKConfig();
            if (!TextUtils.isEmpty(text)) {
                cached = new JSONObject(text);
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "cached config unreadable: " + e.getMessage());
        }
        config = cached != null ? cached : new JSONObject();
    }

    private boolean flag(String key, boolean defaultValue) {
        Object value = config.opt(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        if (value instanceof String) {
            String text = (String) value;
            return "1".equals(text) || "true".equalsIgnoreCase(text);
        }
        return defaultValue;
    }

    /**
     * The value as text, or null when the key is absent or JSON null.
     */
    private String text(String key) {
        if (config.isNull(key)) {
            return null;
        }
        return config.optString(key);
    }

    public boolean getConfigHttps() {
        return flag("https", true);
    }

    public String getHttpsList() {
        return text("https_list");
    }

    public String getHttpList() {
        return text("http_list");
    }

    public boolean getConfigLoginAndroidHttps() {
        return flag("login_android_https", true);
    }

    public String getConfigLoginHttps() {
        return text("login_https");
    }

    public String getConfigLoginHttp() {
        return text("login_http");
    }

    public String getConfigYHttpsUrl() {
        return text("y_https_url");
    }

    public boolean getConfigGameinfocAndroidHttpsSwitch() {
        return flag("gameinfoc_android_https_switch", true);
    }

    public String getConfigGameinfocHttpsUrl() {
        return text("gameinfoc_https_url");
    }

    public String getConfigGameinfocHttpUrl() {
        return text("gameinfoc_http_url");
    }

    public String getConfigCommonApiUrl() {
        return text("common_api_url");
    }

    /**
     * Null when the server sends none, so the resource default stays.
     */
    public String getConfigUserAgreementUrl() {
        return text("user_agreement_url");
    }

    public String getConfigUserPrivacyUrl() {
        return text("user_privacy_url");
    }

    public String getConfigCustomerServiceCenterUrl() {
        return text("customer_service_center_url");
    }

    /**
     * The email suffixes offered after the name, with their "@" (e.g. "@gmail.com"); empty, never null, when none.
     */
    public List<String> getConfigEmailList() {
        List<String> list = new ArrayList<>();
        JSONArray array = config.optJSONArray("email_list");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                String domain = array.optString(i);
                if (!TextUtils.isEmpty(domain)) {
                    list.add(domain);
                }
            }
        }
        return list;
    }

    public boolean getConfigLoginSwitch() {
        return flag("login_switch", true);
    }

    public boolean getConfigTouristLoginSwitch() {
        return flag("tourist_login_switch", true);
    }

    public boolean getConfigTouristSaveSwitch() {
        return flag("tourist_save_switch", false);
    }

    public boolean getConfigCacheLoginSwitch() {
        return flag("cache_login_switch", false);
    }

    public boolean getConfigEnableGoogleLogin() {
        return flag("enable_google_login", false);
    }

    public boolean isConfigEnableFacebookLoginOpen() {
        return flag("enable_facebook_login", false);
    }

    public boolean getConfigEnableAppleLogin() {
        return flag("enable_apple_login", false);
    }

    public boolean isConfigSmsLoginSwitchOpen() {
        return flag("sms_login_switch", false);
    }

    public boolean isQrcodeLoginSwitchOpen() {
        return flag("qrcode_login_switch", false);
    }

    public boolean getConfigRegisterDegradeStrategy() {
        return flag("register_degrade_strategy", false);
    }

    /**
     * The licence check before login; on unless the server turns it off.
     */
    public boolean getConfigEnablePvgCheck() {
        return flag("enable_pvg_check", true);
    }

    public boolean getConfigYReport() {
        return flag("y_report", false);
    }

    public boolean isConfigEnableUserMessageOpen() {
        return flag("enable_user_message", false);
    }
}

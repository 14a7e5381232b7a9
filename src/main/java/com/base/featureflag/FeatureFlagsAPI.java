package com.base.featureflag;

import android.app.Application;
import android.text.TextUtils;

import com.base.cachelib.CacheHelper;
import com.base.commonlib.device.DeviceUtil;
import com.base.trackingdata.Track;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.exception.HttpException;
import com.http.lib.utils.HttpUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Request;

/**
 * 功能开关API工具
 */
public class FeatureFlagsAPI {

    private Map<String, String> featureMap = new HashMap<>();
    private Map<String, String> featureMapCache = new HashMap<>();
    private Map<String, String> tempMap = new HashMap<>();
    private String gameId;
    private static FeatureFlagsAPI INSTANCE;
    private OnFinish onFinish;
    public boolean isRemoteFinish = false;

    /**
     * Lazily creates the shared instance under the class lock. The constructor is public, so other
     * instances can exist, and each one reads the disk cache on its own.
     */
    public static FeatureFlagsAPI getInstance() {
        synchronized (FeatureFlagsAPI.class) {
            if (INSTANCE == null) {
                INSTANCE = new FeatureFlagsAPI();
            }
        }
        return INSTANCE;
    }

    /**
     * Loads the last saved response from disk once, so lookups made before the remote fetch ends
     * have values to fall back on. featureMapCache is assigned nowhere else in this class.
     */
    public FeatureFlagsAPI() {
        featureMapCache = getCache();
    }

    /**
     * 初始化
     *
     * @param application
     * @param domain
     * @param requestPath
     * @param deviceId
     * @param brand
     * @param model
     * @param osVer
     * @param uid
     * @param gameId
     * @param channelId
     * @param productId
     * @param sdkVer
     */
    public void init(Application application, String domain, String requestPath, String deviceId, String brand, String model, String osVer, String uid, String gameId, String channelId, String productId, String sdkVer, OnFinish listener) {
        checkParams(application);
        DeviceUtil.getInstance().init(application);
        Map<String, Object> params = new HashMap<>();
        params.put("requestId", UUID.randomUUID().toString());
        params.put("userId", uid);
        params.put("deviceId", deviceId);
        params.put("gameId", gameId);
        params.put("channelId", channelId);
        params.put("sdkVersion", sdkVer);
        params.put("deviceBrand", brand);
        params.put("deviceModel", model);
        params.put("os", "android");
        params.put("productId", productId);
        params.put("osVersion", osVer);

        HttpClientUtils.doGet(domain)
                .setRequestPath(requestPath)
                .setParams(params)
                .execute(new StringCallback() {

                    @Override
                    public void onSuccess(Request request, String responseBody) {
                        super.onSuccess(request, responseBody);
                        if (!TextUtils.isEmpty(responseBody)) {
                            FeatureResponse response = null;
                            try {
                                response = new Gson().fromJson(responseBody, FeatureResponse.class);
                            } catch (Exception ignore) {
                            }
                            if (response != null) {
                                if (response.getData() == null || response.getData().getDataMap() == null) {
                                } else {
                                    Map<String, String> dataMap = response.getData().getDataMap();
                                    // The raw body is stored only after it parses and carries a
                                    // data map, so an unparseable reply never replaces the saved
                                    // one. A reply whose map is empty is still stored.
                                    saveConfig(responseBody);

                                    // An empty map keeps the flags already in memory instead of
                                    // clearing them.
                                    if (dataMap != null && !dataMap.isEmpty()) {
                                        featureMap.clear();
                                        featureMap.putAll(dataMap);
                                    }

                                }
                            } else {

                                // The body did not parse, so the flags are restored from the last
                                // saved response. An empty body changes nothing at all.
                                String config = getConfig();
                                if (!TextUtils.isEmpty(config)) {
                                    FeatureResponse response1 = new Gson().fromJson(config, FeatureResponse.class);
                                    if (response1.getData() == null || response1.getData().getDataMap() == null) {
                                    } else {
                                        Map<String, String> dataMap = response1.getData().getDataMap();
                                        if (dataMap != null && !dataMap.isEmpty()) {
                                            featureMap.clear();
                                            featureMap.putAll(dataMap);
                                        }
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {

                        super.onError(request, e);
                        // On a network failure, the flags come from the last saved response, if
                        // one exists.
                        String config = getConfig();
                        if (!TextUtils.isEmpty(config)) {
                            FeatureResponse response = new Gson().fromJson(config, FeatureResponse.class);
                            if (response.getData() == null || response.getData().getDataMap() == null) {
                            } else {
                                Map<String, String> dataMap = response.getData().getDataMap();
                                if (dataMap != null && !dataMap.isEmpty()) {
                                    featureMap.clear();
                                    featureMap.putAll(dataMap);
                                }
                            }
                        }

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // onFinish follows both success and error. The flag is set before the
                        // report, so reads made after this point no longer add to tempMap.
                        HttpUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                isRemoteFinish = true;
                                reportFeatureFlags();
                                if (listener != null) listener.onFinish();
                            }
                        });
                    }

                });
    }

    private void reportFeatureFlags() {
        try {
            Map<String, String> allFeature = getAllFeature();
            if (allFeature == null) {
                allFeature = new HashMap<>();
            } else {
                // copy so the reported values don't overwrite the live feature map
                allFeature = new HashMap<>(allFeature);
            }
            // Values read before the fetch finished override the fetched ones in this event, so it
            // shows what callers actually got. For example, fetched a=1 but earlier read as a=0
            // from cache gives a=0 here.
            allFeature.putAll(tempMap);
            Track.getInstance().reportProductEvent("init", "init.feature_flag_result.api", allFeature);

            // This event carries only the reads made before the fetch finished.
            Track.getInstance().reportProductEvent("init", "init.temp_feature_flag.custom", tempMap);
        } catch (Throwable e) {
        }

    }

    private Map<String, String> getCache() {
        Map<String, String> dataMap = null;
        String config = getConfig();
        if (!TextUtils.isEmpty(config)) {
            FeatureResponse response = new Gson().fromJson(config, FeatureResponse.class);
            if (response.getData() == null || response.getData().getDataMap() == null) {
            } else {
                dataMap = response.getData().getDataMap();
            }
        }
        if (dataMap == null) {
            dataMap = new HashMap<>();
        }
        return dataMap;
    }

    private void checkParams(Application application) {
        if (application == null) {
            throw new IllegalArgumentException("param Application is null");
        }
    }

    private void saveConfig(String config) {
        if (!TextUtils.isEmpty(config)) {
            try {
                CacheHelper.getInstance().putDiskCache(Constants.FEATURE_FLAG_CONFIG, config, -1L, null);
            } catch (Throwable e) {
            }

        }
    }

    /**
     * A failed cache read becomes an empty string, which callers treat as no saved config.
     */
    private String getConfig() {
        try {
            return CacheHelper.getInstance().getDiskCache(Constants.FEATURE_FLAG_CONFIG, String.class);
        } catch (Throwable e) {
            return "";
        }
    }


    public String getFeatureFlagByKey(String key, String defaultValue) {
        if (TextUtils.isEmpty(key)) {

        }

        // Until fetched flags exist, answers come from the construction-time snapshot. After that,
        // only featureMap is consulted, and the snapshot is ignored even for keys featureMap
        // lacks.
        if (featureMap == null || featureMap.isEmpty()) {

            //获取缓存的值
            if (featureMapCache != null && !featureMapCache.isEmpty()) {
                if (featureMapCache.get(key) != null) {
                    defaultValue = featureMapCache.get(key);
                }
            }
        } else {
            if (featureMap.get(key) != null) {

                defaultValue = featureMap.get(key);
            }
        }
        // Records each value handed out before the fetch ends. A later read of the same key
        // overwrites the earlier entry.
        if(!isRemoteFinish){
            tempMap.put(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * 获取本地缓存的值
     * @param key
     * @param defaultValue
     * @return
     */
    public String getCacheFeatureFlagByKey(String key, String defaultValue) {
        if (!TextUtils.isEmpty(key) ){
            if (featureMapCache != null && !featureMapCache.isEmpty()) {
                if (featureMapCache.get(key) != null) {
                    return featureMapCache.get(key);
                }
            }
        }
        return defaultValue;
    }

    /**
     * Returns the live featureMap itself when it is non-empty. Otherwise it parses the saved
     * config again, or returns null if nothing usable is stored.
     */
    public Map<String, String> getAllFeature() {
        if (featureMap != null && featureMap.size() > 0) {
            return featureMap;
        }

        String config = getConfig();
        if (!TextUtils.isEmpty(config)) {
            FeatureResponse response = new Gson().fromJson(config, FeatureResponse.class);
            if (response.getData() == null || response.getData().getDataMap() == null) {
            } else {
                return response.getData().getDataMap();
            }
        }
        return null;
    }


    public interface OnFinish {

        void onFinish();
    }
}

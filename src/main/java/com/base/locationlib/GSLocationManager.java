package com.base.locationlib;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.base.commonlib.bridge.LocationInfo;
import com.http.lib.HttpClientUtils;
import com.http.lib.callback.StringCallback;
import com.http.lib.config.HttpConfig;
import com.http.lib.exception.HttpException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.Interceptor;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * Fetches region info for the device from a remote endpoint and reports the outcome through
 * LocationManagerCallback and LocationTracker.
 */
public class GSLocationManager {
    private Context context;
    private String gameId;
    private String appKey;
    private String sdkType;
    private String sdkVersion;
    private LocationSharedPreferences sharedPreferences;

    private boolean enableLog = false;


    public GSLocationManager() {
    }

    /**
     * The holder class creates the instance on the first getInstance call. JVM class
     * initialisation makes that creation happen only once.
     */
    private static final class ManagerHolder {
        static final GSLocationManager MANAGER = new GSLocationManager();
    }

    public static GSLocationManager getInstance() {
        return ManagerHolder.MANAGER;
    }

    public Context getCommonContext() {
        return context;
    }

    /**
     * 获取SharedPreferences
     *
     * @return
     */
    public LocationSharedPreferences getSharedPreferences() {
        // Created lazily if used before init. init always replaces it with a new one.
        if (sharedPreferences == null) {
            sharedPreferences = new LocationSharedPreferences();
        }
        return sharedPreferences;
    }

    /**
     * Keeps the application context rather than the caller's context. It registers an HTTP client
     * tagged "location_manager" with a signing interceptor, and getLocationInfo selects it by that
     * same tag.
     */
    public void init(Context context, String gameId, String appKey, String sdkType, String sdkVersion) {
        this.context = context.getApplicationContext();
        this.gameId = gameId;
        this.appKey = appKey;
        this.sdkType = sdkType;
        this.sdkVersion = sdkVersion;
        this.sharedPreferences = new LocationSharedPreferences();
        HttpClientUtils.getInstance()
                .init(context)
                .config().setHttpClient(new HttpConfig.Builder(context)
                .setInterceptors(new Interceptor[]{new LocationParamsSignInterceptors()})
                .build("location_manager"));
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public String getAppKey() {
        return appKey;
    }

    private void print(String message) {
        if (enableLog) {
            Log.d("GSLocationManager", message);
        }
    }

    /**
     * 获取地区信息
     *
     * @deprecated 请使用 {@link #getLocationInfo(Activity, String[], String, LocationManagerCallback)}
     */
    @Deprecated
    public void getLocationInfo(final Activity activity, final LocationManagerCallback callback) {

        // The empty path fails the path check, so this overload always returns without calling the
        // callback.
        getLocationInfo(activity, new String[]{}, "", callback);
    }

    /**
     * 地区信息
     *
     * @param callback 结果回调
     */
    @SuppressWarnings({"unused"})
    public void getLocationInfo(Activity activity, String[] hosts, String requestPath, final LocationManagerCallback callback) {
        // An empty path returns without invoking the callback, and only logs when enableLog is
        // set.
        if (TextUtils.isEmpty(requestPath)) {
            print("path is empty");
            return;
        }
        // A null context means init has not been called.
        if (callback == null || context == null) {
            LocationTracker.track("location_terminated", "context or callback is null");
            return;
        }

        final Map<String, Object> params = new HashMap<>();
        params.put("game_id", gameId);
        params.put("request_id", UUID.randomUUID().toString());
        params.put("sdk_type", sdkType);
        params.put("sdk_ver", sdkVersion);
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));

        HttpClientUtils.doPost(hosts)
                .setHttpClientTag("location_manager")
                .setRequestPath(requestPath)
                .setParams(params)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Request request, String responseBody) {
                        super.onSuccess(request, responseBody);
                        try {
                            JSONObject jsonObject = new JSONObject(responseBody);
                            // The code is compared as a string. Android's getString coerces a
                            // numeric 0 to "0".
                            if ("0".equals(jsonObject.getString("code"))) {
                                LocationInfo locationInfo = new LocationInfo();
                                JSONObject dataObject = jsonObject.getJSONObject("data");
                                // Each field is optional, and missing ones stay unset.
                                // city_geocode is never filled from the response.
                                if (dataObject.has("city")) {
                                    locationInfo.setCity(dataObject.getString("city"));
                                }

                                if (dataObject.has("country")) {
                                    locationInfo.setCountry(dataObject.getString("country"));
                                }

                                if (dataObject.has("province")) {
                                    locationInfo.setProvince(dataObject.getString("province"));
                                }

                                if (dataObject.has("country_code")) {
                                    locationInfo.setCountry_code(dataObject.getString("country_code"));
                                }

                                if (dataObject.has("ip")) {
                                    locationInfo.setIp(dataObject.getString("ip"));
                                }

                                // Result "1" is used when the country equals this fixed literal or
                                // country_code is empty. The location fields are still passed, but
                                // requestRegion is empty.
                                if ("\u5c40\u57df\u7f51".equals(locationInfo.getCountry())
                                        || TextUtils.isEmpty(locationInfo.getCountry_code())) {
                                    callback(callback, "1",
                                            locationInfo.getCountry(),
                                            locationInfo.getProvince(),
                                            locationInfo.getCity(),
                                            locationInfo.getCity_geocode(),
                                            "country code is null",
                                            "",
                                            locationInfo.getIp());
                                } else {
                                    callback(callback, "0",
                                            locationInfo.getCountry(),
                                            locationInfo.getProvince(),
                                            locationInfo.getCity(),
                                            locationInfo.getCity_geocode(),
                                            "",
                                            locationInfo.getCountry_code(),
                                            locationInfo.getIp());
                                }
                            } else {
                                // Result "2" covers a non-zero code, parse errors and network
                                // errors. All location fields are empty, and the message carries
                                // the reason.
                                callback(callback, "2",
                                        "",
                                        "",
                                        "",
                                        "",
                                        "response code is not zero",
                                        "",
                                        "");
                            }
                        } catch (Throwable e) {
                            callback(callback, "2",
                                    "",
                                    "",
                                    "",
                                    "",
                                    e.getMessage(),
                                    "",
                                    "");
                        }
                    }

                    @Override
                    public void onError(Request request, HttpException e) {
                        super.onError(request, e);
                        print("onError: " + e.getMessage());
                        callback(callback, "2",
                                "",
                                "",
                                "",
                                "",
                                e.getMessage(),
                                "",
                                "");
                    }

                });
    }

    /**
     * Every result is tracked before delivery. A null callback skips both tracking and delivery,
     * and requestRegion carries the country code.
     */
    public void callback(LocationManagerCallback callback, String result, String country, String province, String city, String city_geocode, String message, String requestRegion, String ip) {
        if (callback != null) {
            LocationTracker.track("location_request_RESULT", new LocationTracker.ExtensionBuilder()
                    .setParams("result", result)
                    .setParams("message", message)
                    .build());
            callback.onLocationCallback(result, country, province, city, city_geocode, requestRegion, ip);
        }
    }
}

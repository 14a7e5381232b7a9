/*
 * Reads feature flag values as strings from FeatureFlagsAPI and converts them to the requested
 * type, falling back to the caller's default. Every typed getter delegates to getT, which looks up
 * the flag with a sentinel default and only parses real values through wrapper. Any exception from
 * the lookup or the parsing is printed and replaced by the default.
 */
package com.gs.android.base.featureflags;

import com.base.featureflag.FeatureFlagsAPI;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeatureFlagWrapper {

    private FeatureFlagWrapper(){

    }

    /**
     * Sentinel passed as the lookup default. Getting it back means the flag has no value, so the
     * caller's default is returned instead.
     */
    private static final String UN_SUPPORT_VALUE = "01234567890_0xff_False_123456.7890";

    public static int getInt(String key, int defaultVal) {
        return getT(key, int.class, defaultVal);
    }

    public static String getString(String key, String defaultVal) {
        return getT(key, String.class, defaultVal);
    }

    public static double getDouble(String key, double defaultVal) {
        return getT(key, double.class, defaultVal);
    }

    public static boolean getBoolean(String key, boolean defaultVal) {
        return getT(key, boolean.class, defaultVal);
    }

    public static JSONArray getJSONArray(String key, JSONArray defaultVal) {
        return getT(key, JSONArray.class, defaultVal);
    }

    public static JSONObject getJSONObject(String key, JSONObject defaultVal) {
        return getT(key, JSONObject.class, defaultVal);
    }

    public static <T> T getJson(String key, Class<T> cls, T defaultVal) {
        return getT(key, cls, defaultVal);
    }

    private static <T> T getT(String key, Class<T> cls, T defaultVal) {
        try {
            String val = FeatureFlagsAPI.getInstance()
                    .getFeatureFlagByKey(key, UN_SUPPORT_VALUE);
            if (!UN_SUPPORT_VALUE.equals(val)) {
                return wrapper(val, cls);
            }
        }catch (Throwable t){
            t.printStackTrace();
        }
        return defaultVal;
    }

    private static <T> T wrapper(String val, Class<T> cls) throws JSONException, JsonSyntaxException {
        // Matches only the exact primitive classes that the getters pass. Integer.class or
        // Double.class given to getJson fall through to Gson.
        if (cls.isAssignableFrom(int.class)) {
            return (T) Integer.valueOf(val);
        } else if (cls.isAssignableFrom(double.class)) {
            return (T) Double.valueOf(val);
        } else if (cls.isAssignableFrom(String.class)) {
            return (T) val;
        } else if (cls.isAssignableFrom(boolean.class)){
            // Yields true only for "true" in any case. Other text gives false, not the default.
            return (T) Boolean.valueOf(val);
        } else if(cls.isAssignableFrom(JSONArray.class)) {
            return (T) new JSONArray(val);
        } else if(cls.isAssignableFrom(JSONObject.class)){
            return (T) new JSONObject(val);
        } else {
            // Any other class is deserialized from JSON with a new Gson instance on each call.
            return new Gson().fromJson(val, cls);
        }
    }

}

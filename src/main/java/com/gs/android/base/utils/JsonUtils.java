package com.gs.android.base.utils;

import com.google.gson.Gson;

/**
 * JSON conversion with Gson. fromJson returns null for a null or empty string and
 * throws JsonSyntaxException for malformed JSON.
 */
public class JsonUtils {

    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return GSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}

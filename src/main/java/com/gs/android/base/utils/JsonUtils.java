package com.gs.android.base.utils;

import copy.google.json.JSON;

/**
 * JSON conversion over copy.google.json. fromJson returns null for a null or empty string and
 * throws JsonSyntaxException for malformed JSON.
 */
public class JsonUtils {

    private static final JSON JSON = new JSON();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null || json.length() == 0) {
            return null;
        }
        return JSON.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return JSON.toJson(object);
    }
}

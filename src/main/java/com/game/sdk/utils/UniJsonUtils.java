package com.game.sdk.utils;

import org.json.JSONObject;

import java.util.Map;

public class UniJsonUtils {

    /**
     * The map as a JSON object text, e.g. {"vip":"3"}. A null map, or one JSON can't hold (a null
     * key), gives "", the same value the shell sends when the game gives no map.
     */
    public static String mapToJsonSafe(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        try {
            return new JSONObject(map).toString();
        } catch (Exception e) {
            UniLogUtils.d("mapToJsonSafe: " + e);
            return "";
        }
    }
}

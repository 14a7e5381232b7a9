package com.game.sdk.utils;

import android.app.Activity;

import java.util.Map;

/**
 * Helpers shared by the shell's platform implementations.
 */
public class UniCommonHelper {

    /**
     * Receives the four customer-service values taken from the game's parameters.
     */
    public interface CustomServicerCallback {
        void onCustomServicer(String type, String action, String serverId, String account);
    }

    /**
     * Opens customer service through callback with the values of extParams under "type", "action",
     * "serverId" and "account". A missing key, or a null map, gives "".
     */
    public static void CustomServicer(Activity activity, Map<String, String> extParams, CustomServicerCallback callback) {
        callback.onCustomServicer(value(extParams, "type"), value(extParams, "action"),
                value(extParams, "serverId"), value(extParams, "account"));
    }

    private static String value(Map<String, String> params, String key) {
        String value = params != null ? params.get(key) : null;
        return value != null ? value : "";
    }
}

package com.gs.webcontainer.bridgehandler;

import com.calvalio.webcontainer.jsbridge.JSBridgeHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Reading a call's JSON and writing the answer envelope {"code","message","data"} for the
 * container's handlers.
 */
abstract class BaseBridgeHandler implements JSBridgeHandler {

    /** The call's data as JSON; empty when it isn't a JSON object. */
    static JSONObject params(String data) {
        try {
            return new JSONObject(data);
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }

    static Map<String, String> stringMap(JSONObject object) {
        Map<String, String> map = new HashMap<>();
        if (object != null) {
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                map.put(key, object.optString(key));
            }
        }
        return map;
    }

    static String success(Object data) {
        return envelope(0, "", data);
    }

    static String failure(int code, String message) {
        return envelope(code, message, null);
    }

    private static String envelope(int code, String message, Object data) {
        try {
            JSONObject answer = new JSONObject().put("code", code).put("message", message);
            if (data != null) {
                answer.put("data", data);
            }
            return answer.toString();
        } catch (JSONException e) {
            return "{\"code\":-1,\"message\":\"\"}";
        }
    }
}

/*
 * Builds analytics events for the translation switch query and for message translation, and passes
 * them to OperationsTrackDataApi. The public overloads fix the success flag and funnel into two
 * private builders. These always set result to "1" or "0", replace null ids with empty strings,
 * and add code and message only on failure.
 */
package com.gs.android.base.translatelanguage;

import com.gs.android.base.trackdata.OperationsTrackDataApi;

import java.util.HashMap;
import java.util.Map;

public class TranslateTrackHelper {

    public static void trackSwitchFinish(String translationEnabled, String cpServerId, String roleId) {
        // Success path: a code and message are passed but never recorded.
        trackSwitchFinish(true, translationEnabled, cpServerId, roleId, 0, "");
    }

    public static void trackSwitchFinish(String cpServerId, String roleId, int code, String message) {
        trackSwitchFinish(false, "", cpServerId, roleId, code, message);
    }

    private static void trackSwitchFinish(boolean success, String translationEnabled, String cpServerId, String roleId, int code, String message) {
        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                "result", success ? "1" : "0",
                "translation_enabled", valueOrEmpty(translationEnabled),
                "cp_server_id", valueOrEmpty(cpServerId),
                "role_id", valueOrEmpty(roleId));
        // The failure code is stored as text, so -1 becomes "-1".
        if (!success) {
            params.put("code", String.valueOf(code));
            params.put("message", valueOrEmpty(message));
        }
        OperationsTrackDataApi.apiEvent("translate_switch",
                "finish",
                params);
    }

    /**
     * Sent as a click event, unlike the api events used for the switch and result.
     */
    public static void trackTranslateClick(String messageId, String translationId, String roleId) {
        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                "message_id", valueOrEmpty(messageId),
                "translation_id", valueOrEmpty(translationId),
                "role_id", valueOrEmpty(roleId));
        OperationsTrackDataApi.clickEvent("translate_sdk",
                "message",
                params);
    }

    /**
     * The only public overload that records a success.
     */
    public static void trackTranslateResult(String messageId, String translationId, String roleId, Map<String, String> data) {
        trackTranslateResult(true, messageId, translationId, roleId, data, 0, "");
    }

    public static void trackTranslateResult(String messageId, String translationId, String roleId, int code, String message) {
        trackTranslateResult(false, messageId, translationId, roleId, null, code, message);
    }

    /**
     * Records a failure even when data is given; the data map is not read on this path.
     */
    public static void trackTranslateResult(String messageId, String translationId, String roleId, Map<String, String> data, int code, String message) {
        trackTranslateResult(false, messageId, translationId, roleId, data, code, message);
    }

    private static void trackTranslateResult(boolean success, String messageId, String translationId, String roleId, Map<String, String> data, int code, String message) {
        HashMap<String, String> params = OperationsTrackDataApi.createStringHashMap(
                "result", success ? "1" : "0",
                "message_id", valueOrEmpty(messageId),
                "translation_id", valueOrEmpty(translationId),
                "role_id", valueOrEmpty(roleId));
        if (success) {
            // databox is attached only when the reply carries a non-empty value.
            String databox = data != null ? data.get(TranslateConstants.KEY_DATABOX) : "";
            if (!valueOrEmpty(databox).isEmpty()) {
                params.put("databox", databox);
            }
        } else {
            params.put("code", String.valueOf(code));
            params.put("message", valueOrEmpty(message));
        }
        OperationsTrackDataApi.apiEvent("translate_sdk",
                "result",
                params);
    }

    /**
     * Returns "" for a null map but null when the key is absent.
     */
    public static String getServerMessageId(Map<String, String> data) {
        return data != null ? data.get(TranslateConstants.KEY_MESSAGE_ID) : "";
    }

    public static String getServerTranslateId(Map<String, String> data) {
        return data != null ? data.get(TranslateConstants.KEY_TRANSLATE_ID) : "";
    }

    /**
     * Turns null into an empty string so event maps and request parameters carry no null values.
     */
    public static String valueOrEmpty(String value) {
        return value != null ? value : "";
    }
}

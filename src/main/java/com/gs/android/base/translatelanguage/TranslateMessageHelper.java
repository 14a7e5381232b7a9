/*
 * Sends the two translation requests and reports each outcome both to analytics and to the caller.
 * Both paths copy the caller's parameters, add the current user's access key and hand the request
 * to NetworkUtil. The asynchronous callback then records an event through TranslateTrackHelper
 * before notifying the listener, if one was given. queryTranslationSwitch delivers the
 * translation_enabled flag in a Bundle, while translateMessage returns a locally built translation
 * id at once so the caller can match it to the later result.
 */
package com.gs.android.base.translatelanguage;

import android.os.Bundle;
import android.text.TextUtils;

import com.gs.android.base.common.GSGameSdkCallbackListener;
import com.gs.android.base.common.GSGameSdkError;
import com.gs.android.base.config.GameModel;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.net.Host;
import com.gs.android.base.net.NetworkUtil;
import com.gs.android.base.net.model.BasicHttpCallback;
import com.gs.android.base.net.model.SimpleHttpCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class TranslateMessageHelper {

    public static void queryTranslationSwitch(Map<String, String> params, final GSGameSdkCallbackListener listener) {
        // Copying keeps the caller's map unchanged when keys are added below; a null map becomes
        // an empty request.
        HashMap<String, String> requestParams = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        final String cpServerId = requestParams.get(TranslateConstants.KEY_CP_SERVER_ID);
        final String roleId = requestParams.get(TranslateConstants.KEY_ROLE_ID);
        User user = UserModel.getInstance().getUser();
        // With no logged-in user, or a null key, access_key is sent as an empty string.
        requestParams.put(TranslateConstants.KEY_ACCESS_KEY, user != null
                ? TranslateTrackHelper.valueOrEmpty(user.getAccessKey())
                : "");
        NetworkUtil.execute(Host.domainHost, "/sdk/translation/init", requestParams, new SimpleHttpCallback<TranslateEntity>(TranslateEntity.class) {
            @Override
            public void onRequestSuccess(TranslateEntity entity) {
                if (entity == null) {
                    // A reply that parsed to nothing goes through the failure path, so the caller
                    // gets one onFailed call and the failure is tracked once.
                    onRequestFailed(-1, "data_error", null);
                    return;
                }
                TranslateTrackHelper.trackSwitchFinish(entity.getTranslation_enabled(), cpServerId, roleId);
                if (listener != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString(TranslateConstants.KEY_TRANSLATION_ENABLED, entity.getTranslation_enabled());
                    listener.onSuccess(bundle);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> response) {
                TranslateTrackHelper.trackSwitchFinish(cpServerId, roleId, code, message);
                if (listener != null) {
                    listener.onFailed(new GSGameSdkError(code, message));
                }
            }
        });
    }

    public String translateMessage(Map<String, String> params, final TranslateResultListener callBack) {
        HashMap<String, String> requestParams = params != null ? new HashMap<>(params) : new HashMap<String, String>();
        final String messageId = requestParams.get(TranslateConstants.KEY_MESSAGE_ID);
        final String roleId = requestParams.get(TranslateConstants.KEY_ROLE_ID);
        String targetLanguage = requestParams.get(TranslateConstants.KEY_TARGET_LANGUAGE);
        // An absent or empty target language falls back to the game's language and is also written
        // into the request.
        if (TextUtils.isEmpty(targetLanguage)) {
            targetLanguage = GameModel.getLang();
            requestParams.put(TranslateConstants.KEY_TARGET_LANGUAGE, targetLanguage);
        }
        // Milliseconds, a random UUID and the language are concatenated; for example 123, UUID u
        // and "en" give "123" + u + "en". The UUID keeps ids distinct within the same millisecond.
        final String translationId = System.currentTimeMillis() + UUID.randomUUID().toString() + targetLanguage;
        requestParams.put(TranslateConstants.KEY_TRANSLATE_ID, translationId);
        User user = UserModel.getInstance().getUser();
        requestParams.put(TranslateConstants.KEY_ACCESS_KEY, user != null
                ? TranslateTrackHelper.valueOrEmpty(user.getAccessKey())
                : "");
        // The click is tracked with the local ids before the request goes out.
        TranslateTrackHelper.trackTranslateClick(messageId, translationId, roleId);
        NetworkUtil.execute(Host.domainHost, "/sdk/translation/translate", requestParams, false, new BasicHttpCallback() {
            @Override
            public void onRequestSuccess(Map<String, Object> response) {
                // convertToStringMap never returns null, so the ids tracked below come from the
                // server reply; a missing key yields null, which the tracker records as empty.
                HashMap<String, String> data = convertToStringMap(response);
                TranslateTrackHelper.trackTranslateResult(
                        data != null ? data.get(TranslateConstants.KEY_MESSAGE_ID) : "",
                        data != null ? data.get(TranslateConstants.KEY_TRANSLATE_ID) : "",
                        roleId,
                        data);
                if (callBack != null) {
                    callBack.onSuccess(data);
                }
            }

            @Override
            public void onRequestFailed(int code, String message, Map<String, Object> response) {
                // On failure only the local ids are known, and the caller receives them in the
                // map.
                TranslateTrackHelper.trackTranslateResult(messageId, translationId, roleId, null, code, message);
                if (callBack != null) {
                    callBack.onFailed(createFailedResult(messageId, translationId), code, message);
                }
            }
        });
        // Returned before any reply arrives; it is the same value sent as translation_id.
        return translationId;
    }

    /**
     * Null ids become empty strings so the caller's map always has both keys.
     */
    private HashMap<String, String> createFailedResult(String messageId, String translationId) {
        HashMap<String, String> result = new HashMap<>();
        result.put(TranslateConstants.KEY_MESSAGE_ID, TranslateTrackHelper.valueOrEmpty(messageId));
        result.put(TranslateConstants.KEY_TRANSLATE_ID, TranslateTrackHelper.valueOrEmpty(translationId));
        return result;
    }

    /**
     * Null or empty input gives an empty map; null values become "" and others go through
     * String.valueOf, so an Integer 3 becomes "3".
     */
    private HashMap<String, String> convertToStringMap(Map<String, Object> data) {
        HashMap<String, String> result = new HashMap<>();
        if (data == null || data.isEmpty()) {
            return result;
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            result.put(entry.getKey(), entry.getValue() != null ? String.valueOf(entry.getValue()) : "");
        }
        return result;
    }
}

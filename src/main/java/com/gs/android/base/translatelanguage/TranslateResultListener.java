/*
 * Receives translateMessage outcomes; on failure, data holds the local message_id and
 * translation_id.
 */
package com.gs.android.base.translatelanguage;

import java.util.Map;

public interface TranslateResultListener {
    void onSuccess(Map<String, String> data);

    void onFailed(Map<String, String> data, int code, String message);
}

/*
 * Keys shared by the translation code: request parameter names sent to the server, the JSON field
 * read into TranslateEntity, and the keys read from and written into result maps.
 */
package com.gs.android.base.translatelanguage;

final class TranslateConstants {

    static final String KEY_ACCESS_KEY = "access_key";
    static final String KEY_TRANSLATE_ID = "translation_id";
    static final String KEY_CP_SERVER_ID = "cp_server_id";
    static final String KEY_ROLE_ID = "role_id";
    static final String KEY_TARGET_LANGUAGE = "target_language";
    static final String KEY_CONTENT = "content";
    static final String KEY_TRANSLATION_ENABLED = "translation_enabled";
    static final String KEY_DATABOX = "databox";
    static final String KEY_MESSAGE_ID = "message_id";
}

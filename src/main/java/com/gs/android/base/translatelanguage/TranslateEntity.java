/*
 * Gson target for the reply to the switch query, carrying the server's translation_enabled string.
 */
package com.gs.android.base.translatelanguage;

import com.google.gson.annotations.SerializedName;

public class TranslateEntity {
    @SerializedName(TranslateConstants.KEY_TRANSLATION_ENABLED)
    public String translation_enabled = "0";

    public String getTranslation_enabled() {
        return translation_enabled;
    }

    public void setTranslation_enabled(String translation_enabled) {
        this.translation_enabled = translation_enabled;
    }
}

package com.gs.android.base.config;

import com.google.gson.annotations.SerializedName;

/**
 * The login A/B test group this device is in, as the server assigns it.
 */
public class LoginABConfigData {

    /**
     * The group, sent with login tracking as "AB_one"; null until the server answers.
     */
    @SerializedName("ab_test_info")
    public Object abTestInfo;

    /**
     * True when the group gets the new email login screen instead of the login menu.
     */
    @SerializedName("is_new_ui")
    public boolean isNewUi;
}

/*
 * Holds the server's premium flag, read by Gson from the is_whale_user key, defaulting to false.
 */
package com.gs.android.bigrlib;

import com.google.gson.annotations.SerializedName;

public class VipConnectQueryUserEntity {
    @SerializedName(value = "is_whale_user")
    private Boolean isWhale = false;

    public Boolean getWhale() {
        return isWhale;
    }

    public void setWhale(Boolean whale) {
        isWhale = whale;
    }
}

package com.gs.android.bigrlib;

import com.google.gson.annotations.SerializedName;

/**
 * The LINE LIFF config of a premium-customer scenario (/sdk/liaison/api/liff/config).
 */
public class VipConnectConfigEntity {
    @SerializedName(value = "liff_url")
    private String liffUrl;

    public String getLiffUrl() {
        return liffUrl;
    }
}

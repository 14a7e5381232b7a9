/*
 * Gson model for the pay config response. pay_area, currency and can_split map to the three
 * fields, which start as empty strings and false. CommonPHelper copies them into its static flags
 * and logs toString on success.
 */
package com.gs.android.commonweb;

import com.google.gson.annotations.SerializedName;

public class CommonPDataEntity {

    @SerializedName("pay_area")
    private String area = "";

    @SerializedName("currency")
    private String currency = "";

    @SerializedName("can_split")
    private boolean canSplit = false;

    public String getArea() {
        return area;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public boolean isCanSplit() {
        return canSplit;
    }

    public void setCanSplit(boolean canSplit) {
        this.canSplit = canSplit;
    }

    @Override
    public String toString() {
        // In the log output, the currency value appears under the label "current".
        return "CommonPDataEntity{" +
                "area='" + area + '\'' +
                ", current='" + currency + '\'' +
                ", canSplit=" + canSplit +
                '}';
    }
}

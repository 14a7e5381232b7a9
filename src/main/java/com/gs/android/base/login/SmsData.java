/*
 * Gson-mapped reply to an SMS request; each field is read from the JSON key in its
 * @SerializedName, and a field keeps its initial value when the key is absent.
 */
package com.gs.android.base.login;

import com.google.gson.annotations.SerializedName;

public class SmsData {

    @SerializedName("sms_ticket")
    public String smsTicket = "";

    @SerializedName("ttl")
    public int ttl;

    @SerializedName("alert_message")
    public String alertMessage = "";

    /**
     * Holds USER_GUIDE_NONE or USER_GUIDE_ONLINE_SERVICE; it defaults to none.
     */
    @SerializedName("customer_service_guide")
    public int customerServiceGuide = USER_GUIDE_NONE;

    public static final int USER_GUIDE_NONE = 0;

    public static final int USER_GUIDE_ONLINE_SERVICE = 1;
}

/*
 * Gson maps the send-code response onto these fields. The ticket starts as an empty string rather
 * than null.
 */
package com.gs.android.securitylock.model;

import com.google.gson.annotations.SerializedName;

/**
 * Description: 邮箱返回的信息
 */
public class SecurityEmailData {
    @SerializedName("email_ticket")
    public String eMailTicket = "";
    @SerializedName("email")
    public String email;

    @SerializedName("ttl")
    public int ttl;//验证码过期时间
}

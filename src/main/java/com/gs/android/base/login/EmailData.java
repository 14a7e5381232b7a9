package com.gs.android.base.login;

import com.google.gson.annotations.SerializedName;

/**
 * Server answer to sending an email code. The ticket goes back with the code when it is checked.
 */
public class EmailData {

    @SerializedName("email_ticket")
    public String eMailTicket = "";
}

package com.gs.android.pay.payHistory;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of /gapi/client/query.history.order. The orders come as the JSON text the server signed,
 * so the signature is checked over exactly that text.
 */
public class OrderResponse {

    @SerializedName("history_paid_orders")
    private String history_paid_orders;

    @SerializedName("data_sign")
    private String data_sign;

    @SerializedName("next_page_token")
    private String next_page_token;

    public String getHistory_paid_orders() {
        return history_paid_orders;
    }

    public String getData_sign() {
        return data_sign;
    }

    public String getNext_page_token() {
        return next_page_token;
    }
}

package com.gs.android.qrcodeloginlib.model;

/**
 * A login QR ticket from /gapi/client/login/qrcode/generate, and the page URL the code may point
 * at.
 */
public class LoginQRBean {
    private String ticket;
    private String redirect_url;

    public String getTicket() {
        return ticket;
    }

    public String getRedirect_url() {
        return redirect_url;
    }
}

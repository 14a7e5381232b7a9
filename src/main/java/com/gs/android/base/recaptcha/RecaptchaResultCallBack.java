package com.gs.android.base.recaptcha;

/**
 * Result of the human check: the ticket to send with the retried request, or a failure.
 */
public interface RecaptchaResultCallBack {
    void onSuccess(String ticket);

    void onFail();
}

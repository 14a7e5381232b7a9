package com.gs.android.weblib.recaptcha;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.gs.android.base.web.CustomerServiceJSBridge;
import com.gs.android.base.web.SimpleJsBridgeCallBack;

/**
 * The human check page's bridge: the SDK's page bridge, plus the check's outcome handed to the
 * callback's recaptchaSuccess / recaptchaCancel.
 */
class RecaptchaJSBridge extends CustomerServiceJSBridge {

    private final SimpleJsBridgeCallBack callBack;

    RecaptchaJSBridge(Activity activity, SimpleJsBridgeCallBack callBack) {
        super(activity, callBack);
        this.callBack = callBack;
    }

    @JavascriptInterface
    public void recaptchaSuccess(String ticket) {
        callBack.recaptchaSuccess(ticket == null ? "" : ticket);
    }

    @JavascriptInterface
    public void recaptchaCancel() {
        callBack.recaptchaCancel();
    }
}

package com.gs.android.base.recaptcha;

import android.text.TextUtils;

import com.base.router.launcher.Router;
import com.gs.android.base.constant.RouterTable;

import java.util.Locale;
import java.util.Map;

/**
 * Runs a human check: opens the check page (/web/RecaptchaActivitySmall, Middle or Max) at the
 * URL given; the page hands the ticket it passes back to the callback, or calls onFail when it is
 * closed. A check whose page has not opened yet is given up (onFail) when a new one starts.
 */
public final class RecaptchaManager {

    /** The check page's URL in the data of a server answer with code 200007. */
    public static final String KEY_URL = "recaptcha_url";
    /** The window size in that data: small, middle or max (small when absent). */
    public static final String KEY_TYPE = "recaptcha_type";

    private static RecaptchaResultCallBack sCallBack;

    private RecaptchaManager() {
    }

    /**
     * For the login and registration flows' code 200007, with the answer's data.
     */
    public static void recaptcha(Map<String, Object> data, RecaptchaResultCallBack callBack) {
        Object url = data == null ? null : data.get(KEY_URL);
        Object type = data == null ? null : data.get(KEY_TYPE);
        RecaptchaWindType windType = RecaptchaWindType.SMALL;
        for (RecaptchaWindType value : RecaptchaWindType.values()) {
            if (type != null && value.name().equals(String.valueOf(type).toUpperCase(Locale.US))) {
                windType = value;
            }
        }
        recaptcha(url instanceof String ? (String) url : null, windType, callBack);
    }

    public static void recaptcha(String url, RecaptchaWindType type, RecaptchaResultCallBack callBack) {
        if (TextUtils.isEmpty(url)) {
            if (callBack != null) {
                callBack.onFail();
            }
            return;
        }
        RecaptchaResultCallBack previous = sCallBack;
        sCallBack = callBack;
        if (previous != null) {
            previous.onFail();
        }
        String path = RouterTable.ROUTER_WEB_RECAPTCHA_SMALL;
        if (type == RecaptchaWindType.MIDDLE) {
            path = RouterTable.ROUTER_WEB_RECAPTCHA_MIDDLE;
        } else if (type == RecaptchaWindType.MAX) {
            path = RouterTable.ROUTER_WEB_RECAPTCHA_MAX;
        }
        Router.getInstance().build(path).withString("url", url).navigation();
    }

    /**
     * The check page takes the waiting callback when it opens, and answers it when it closes.
     */
    public static RecaptchaResultCallBack takeCallBack() {
        RecaptchaResultCallBack callBack = sCallBack;
        sCallBack = null;
        return callBack;
    }
}

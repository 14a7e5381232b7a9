/*
 * Reports captcha-related send results as "captcha" click events through TrackDataApi. Each public
 * method picks an event name. For SMS and email, it also maps the numeric action to a type string.
 * All of them funnel into trackCaptchaData, which builds the parameter map with result, code,
 * message and, when known, type.
 */
package com.gs.android.accountloginlib.tel;

import android.text.TextUtils;

import com.gs.android.base.trackdata.TrackDataApi;

import java.util.HashMap;
import java.util.Map;

/**
 * description: 人机认证埋点工具
 */

public class TrackTelCaptchaUtil {


    /**
     * description: 人机验证发送
     *
     * @param isSuccess: 发送结果, resultCode: 结果码
     */
    public static void trackCaptchaSendData(boolean isSuccess, int resultCode, String message) {
        // Captcha sends have no action, so an empty type is passed and the type key is left out of
        // the event.
        trackCaptchaData("captcha_send", isSuccess, "", resultCode, message);
    }

    /**
     * description: 手机验证码发送
     *
     * @param isSuccess: 发送结果, action: 行为, resultCode: 结果码
     */
    public static void trackSmsCodeData(boolean isSuccess, int action, int resultCode, String message) {
        trackCaptchaData("sms_code_send", isSuccess, getRealSmsType(action), resultCode, message);
    }


    /**
     * description: 邮箱验证码发送
     *
     * @param isSuccess: 发送结果, action: 行为, resultCode: 结果码
     */
    public static void trackEmailCodeData(boolean isSuccess, int action, int resultCode, String message) {
        trackCaptchaData("email_code_send", isSuccess, getRealEMailType(action), resultCode, message);
    }

    /**
     * Only action 0 has a name. Any other action yields an empty string, and the event is then
     * sent without a type.
     */
    private static String getRealEMailType(int type) {
        String realType = "";
        switch (type) {
            case 0:
                // 发送邮箱验证码
                realType = "email_code_send";
                break;
        }
        return realType;
    }

    /**
     * Actions 0 to 3 and 9 have names. For example, action 4 matches no case and returns "", so
     * that SMS event carries no type key.
     */
    private static String getRealSmsType(int type) {
        String realType = "";
        switch (type) {
            case 0:
                // 手机号登录
                realType = "login_tel";
                break;
            case 1:
                // 绑定手机号
                realType = "bind_tel";
                break;
            case 2:
                // 修改验证手机号
                realType = "change_verify_tel";
                break;
            case 3:
                // 换绑手机
                realType = "change_bind_tel";
                break;
            case 9:
                // 验证手机号
                realType = "verify_tel";
                break;
        }
        return realType;
    }

    private static void trackCaptchaData(String action, boolean isSuccess, String type, int resultCode, String message) {
        Map<String, String> params = new HashMap<>();
        // 结果: 1 成功, 2 失败
        params.put("result", isSuccess ? "1" : "2");
        params.put("code", String.valueOf(resultCode));
        // HashMap accepts null values, so a null message is stored as null rather than skipped.
        params.put("message", message);
        // TextUtils.isEmpty is true for null and "", so unmapped actions simply omit the type key.
        if (!TextUtils.isEmpty(type)) {
            params.put("type", type);
        }
        TrackDataApi.clickEvent("captcha", action, params);
    }

}

package com.gs.android.accountloginlib.tel;

import android.app.Activity;

import com.gs.android.accountloginlib.model.SendTelCodeTask;
import com.gs.android.base.login.SmsGetCallBack;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.widget.CaptchaTextView;

/**
 * description: 手机验证码工具类
 */
public class TelCaptchaManager {

    /**
     * description: 手机验证码弹窗
     *
     * @param smsType: 短信类型 (0 login, see TrackTelCaptchaUtil)
     */
    public static void showTelCaptchaCodeDialog(int smsType, Activity activity, CaptchaTextView captchaTextView, String tel, String countryId, SmsGetCallBack callBack) {
        // Once a code is sent, the countdown on captchaTextView starts before the caller gets the
        // data. Either may be null.
        TelCaptchaCheckDialog.Companion.create(activity).setTel(tel, countryId)
                .setSmsTicketCallBackListener(data -> {
                    if (captchaTextView != null) {
                        captchaTextView.start();
                    }
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }).setSmsType(smsType).show();
    }

    /**
     * description: 发送手机验证码
     */
    public static void sendTelCode(int smsType, String captchaToken, String captchaCode, String tel, String countryId, SimpleHttpCallback simpleHttpCallback) {
        new SendTelCodeTask().execute(smsType, tel, countryId, captchaToken, captchaCode, simpleHttpCallback);
    }
}

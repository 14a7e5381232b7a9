/*
 * Static helpers for the email verification code flow. One shows the email check dialog for a
 * given email and type. When that dialog reports a ticket, it starts the countdown on the captcha
 * text view and passes the data to the caller's callback. The other hands sending off to
 * SendEmailCodeTask.
 */
package com.gs.android.accountloginlib.email;

import android.app.Activity;

import com.gs.android.accountloginlib.model.SendEmailCodeTask;
import com.gs.android.base.login.EmailGetCallBack;
import com.gs.android.base.net.model.SimpleHttpCallback;
import com.gs.android.base.widget.CaptchaTextView;

/**
 * description: 邮箱验证码工具类
 */

public class EmailCaptchaManager {

    /**
     * description: 邮箱验证码弹窗
     *
     * @param mailType: 邮箱类型
     */
    public static void showEmailCaptchaCodeDialog(int mailType, Activity activity, CaptchaTextView captchaTextView, String email, EmailGetCallBack callBack) {
        // The listener runs only when the dialog delivers its data, so the countdown never starts
        // for a dialog that is closed without a result.
        EmailCaptchaCheckDialog.Companion.create(activity).setEmail(email)
                .setEmailTicketCallBackListener(data -> {
                    // Both targets are null-checked, so a caller may pass only a text view, only a
                    // callback, or neither.
                    if (captchaTextView != null) {
                        captchaTextView.start();
                    }
                    if (callBack != null) {
                        callBack.onSuccess(data);
                    }
                }).setEmailType(mailType).show();
    }

    /**
     * description: 发送邮箱验证码
     *
     * @param mailType:    邮箱类型
     */
    public static void sendEmailCode(int mailType, String captchaToken, String captchaCode, String email, SimpleHttpCallback simpleHttpCallback) {
        // Argument order differs from this method's own: execute takes email before the captcha
        // token and code, while sendEmailCode receives them after.
        new SendEmailCodeTask().execute(mailType, email, captchaToken, captchaCode, simpleHttpCallback);
    }
}

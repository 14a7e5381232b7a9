package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider
import com.gs.android.base.login.EmailGetCallBack
import com.gs.android.base.login.SmsGetCallBack
import com.gs.android.base.widget.CaptchaTextView

/**
 * The email or phone login module (route /emailOrTelLogin/LoginService): the dialogs that pass
 * the human check and send a login code.
 */
interface ILoginService : IProvider {
    fun showTelCaptchaCodeDialog(
        smsType: Int,
        activity: Activity,
        captchaTextView: CaptchaTextView?,
        telNumber: String,
        countryId: String,
        callBack: SmsGetCallBack
    )

    fun showEmailCaptchaCodeDialog(
        emailType: Int,
        activity: Activity,
        captchaTextView: CaptchaTextView,
        email: String,
        callBack: EmailGetCallBack
    )
}

package com.gs.android.accountloginlib.email

import android.app.Activity
import com.gs.android.accountloginlib.tel.TrackTelCaptchaUtil
import com.gs.android.accountloginlib.widget.CaptchaCheckDialog
import com.gs.android.base.login.EmailData
import com.gs.android.base.login.EmailGetCallBack
import com.gs.android.base.net.model.SimpleHttpCallback

/**
 * description: 邮箱验证码弹窗 — sends an email code (mail/otp/send) and hands on its ticket.
 */
class EmailCaptchaCheckDialog private constructor(activity: Activity) :
    CaptchaCheckDialog<EmailData>(activity, EmailData::class.java) {

    private var email: String? = null
    private var emailType = 0
    private var listener: EmailGetCallBack? = null

    fun setEmail(email: String?): EmailCaptchaCheckDialog {
        this.email = email
        return this
    }

    fun setEmailType(emailType: Int): EmailCaptchaCheckDialog {
        this.emailType = emailType
        return this
    }

    fun setEmailTicketCallBackListener(listener: EmailGetCallBack?): EmailCaptchaCheckDialog {
        this.listener = listener
        return this
    }

    override fun target(): String? = email

    override fun request(captchaToken: String, callback: SimpleHttpCallback<EmailData>) {
        EmailCaptchaManager.sendEmailCode(emailType, captchaToken, "", email, callback)
    }

    override fun track(isSuccess: Boolean, code: Int, message: String) {
        TrackTelCaptchaUtil.trackEmailCodeData(isSuccess, emailType, code, message)
    }

    override fun onSent(data: EmailData?) {
        listener?.onSuccess(data)
    }

    companion object {
        fun create(activity: Activity): EmailCaptchaCheckDialog = EmailCaptchaCheckDialog(activity)
    }
}

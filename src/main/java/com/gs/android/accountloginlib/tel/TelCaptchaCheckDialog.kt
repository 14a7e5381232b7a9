package com.gs.android.accountloginlib.tel

import android.app.Activity
import com.gs.android.accountloginlib.widget.CaptchaCheckDialog
import com.gs.android.base.login.SmsData
import com.gs.android.base.login.SmsGetCallBack
import com.gs.android.base.net.model.SimpleHttpCallback

/**
 * description: 手机验证码弹窗 — sends an SMS code (passport/sms.send) and hands on its SmsData.
 */
class TelCaptchaCheckDialog private constructor(activity: Activity) :
    CaptchaCheckDialog<SmsData>(activity, SmsData::class.java) {

    private var tel: String? = null
    private var countryId: String? = null
    private var smsType = 0
    private var listener: SmsGetCallBack? = null

    fun setTel(tel: String?, countryId: String?): TelCaptchaCheckDialog {
        this.tel = tel
        this.countryId = countryId
        return this
    }

    fun setSmsType(smsType: Int): TelCaptchaCheckDialog {
        this.smsType = smsType
        return this
    }

    fun setSmsTicketCallBackListener(listener: SmsGetCallBack?): TelCaptchaCheckDialog {
        this.listener = listener
        return this
    }

    override fun target(): String? = tel

    override fun request(captchaToken: String, callback: SimpleHttpCallback<SmsData>) {
        TelCaptchaManager.sendTelCode(smsType, captchaToken, "", tel, countryId ?: "", callback)
    }

    override fun track(isSuccess: Boolean, code: Int, message: String) {
        TrackTelCaptchaUtil.trackSmsCodeData(isSuccess, smsType, code, message)
    }

    override fun onSent(data: SmsData?) {
        listener?.onSuccess(data)
    }

    companion object {
        fun create(activity: Activity): TelCaptchaCheckDialog = TelCaptchaCheckDialog(activity)
    }
}

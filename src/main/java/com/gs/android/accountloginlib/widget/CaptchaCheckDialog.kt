package com.gs.android.accountloginlib.widget

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.gs.android.accountloginlib.tel.TrackTelCaptchaUtil
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.recaptcha.RecaptchaManager
import com.gs.android.base.recaptcha.RecaptchaResultCallBack
import com.gs.android.base.utils.ResourceUtil
import com.gs.android.base.widget.BaseDialog

/**
 * The dialog that sends a code to an email or a phone: it names where the code goes and sends it
 * when confirmed. A human check the server asks for (code 200007) runs through RecaptchaManager,
 * and the send is repeated with its ticket as captcha_token; any other refusal shows its message
 * here. A sent code closes the dialog and hands on the server's answer.
 */
abstract class CaptchaCheckDialog<T>(protected val activity: Activity, private val dataClass: Class<T>) :
    BaseDialog(activity, ResourceUtil.getStyleId(activity, "gs_style_base_customDialog")) {

    private var errorView: TextView? = null
    private var sendButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceUtil.getLayoutId(context, "gs_dialog_captcha_check"))
        setCanceledOnTouchOutside(false)
        val message = findViewById<TextView>(ResourceUtil.getId(context, "gs_id_captcha_check_message"))
        message.text = context.getString(ResourceUtil.getStringId(context, "gs_string_captcha_check_message"), target())
        errorView = findViewById(ResourceUtil.getId(context, "gs_id_captcha_check_error"))
        sendButton = findViewById(ResourceUtil.getId(context, "gs_id_captcha_check_send"))
        sendButton?.setOnClickListener { send("") }
        findViewById<View>(ResourceUtil.getId(context, "gs_id_captcha_check_cancel")).setOnClickListener { dismiss() }
    }

    private fun send(captchaToken: String) {
        sendButton?.isEnabled = false
        request(captchaToken, object : SimpleHttpCallback<T>(dataClass, activity) {
            override fun onRequestSuccess(data: T?) {
                track(true, 0, "")
                dismiss()
                onSent(data)
            }

            override fun onRequestFailed(code: Int, message: String?, data: Map<String, Any>?) {
                track(false, code, message ?: "")
                sendButton?.isEnabled = true
                if (code == 200007 && data != null) {
                    RecaptchaManager.recaptcha(data, object : RecaptchaResultCallBack {
                        override fun onSuccess(ticket: String?) {
                            TrackTelCaptchaUtil.trackCaptchaSendData(true, 0, "")
                            send(ticket ?: "")
                        }

                        override fun onFail() {
                            TrackTelCaptchaUtil.trackCaptchaSendData(false, 11000, "")
                        }
                    })
                    return
                }
                errorView?.visibility = View.VISIBLE
                errorView?.text = message
            }
        })
    }

    /** Where the code goes, as shown. */
    protected abstract fun target(): String?

    /** Sends the code; captchaToken is "" until a human check has passed. */
    protected abstract fun request(captchaToken: String, callback: SimpleHttpCallback<T>)

    protected abstract fun track(isSuccess: Boolean, code: Int, message: String)

    protected abstract fun onSent(data: T?)
}

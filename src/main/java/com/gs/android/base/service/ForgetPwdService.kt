package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.net.model.BasicHttpCallback

/**
 * Facade over the forgotten password module (/forgetPwd/forgetPwdService). When the module is
 * missing, callbacks are never invoked.
 */
object ForgetPwdService {

    private fun getService(): IForgetPwdService? {
        return try {
            Router.getInstance()
                .build("/forgetPwd/forgetPwdService")
                .navigation() as? IForgetPwdService
        } catch (e: Exception) {
            null
        }
    }

    fun resetPwdWithTel(pwd: String, smsTicket: String?, smsCode: String?, callback: BasicHttpCallback) {
        getService()?.resetPwdWithTel(pwd, smsTicket, smsCode, callback)
    }

    fun resetPwdWithEmail(pwd: String, emailTicket: String?, emailCode: String?, callback: BasicHttpCallback) {
        getService()?.resetPwdWithEmail(pwd, emailTicket, emailCode, callback)
    }
}

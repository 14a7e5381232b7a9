package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.login.EmailData
import com.gs.android.base.net.model.SimpleHttpCallback

/**
 * Facade over the email code module (/emailRegistrationWithCodeLib/EmailCodeService).
 */
object EmailCodeService {

    private fun getService(): IEmailCodeService? {
        return try {
            Router.getInstance()
                .build("/emailRegistrationWithCodeLib/EmailCodeService")
                .navigation() as? IEmailCodeService
        } catch (e: Exception) {
            null
        }
    }

    /**
     * When the module is missing, callback is never invoked.
     */
    fun sendEmailCode(emailType: Int, email: String, callback: SimpleHttpCallback<EmailData>) {
        getService()?.sendEmailCode(emailType, email, callback)
    }
}

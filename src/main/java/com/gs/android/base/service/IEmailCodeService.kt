package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.login.EmailData
import com.gs.android.base.net.model.SimpleHttpCallback

/**
 * Sends an email code without a human check (route /emailRegistrationWithCodeLib/EmailCodeService),
 * for a signed-in account proving it owns its email.
 */
interface IEmailCodeService : IProvider {
    /**
     * @param emailType one of [com.gs.android.base.constant.IEmailType]'s types, as a number
     */
    fun sendEmailCode(emailType: Int, email: String, callback: SimpleHttpCallback<EmailData>)
}

package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.net.model.BasicHttpCallback

/**
 * The forgotten password module (route /forgetPwd/forgetPwdService): sets a new password once a
 * code sent to the account's phone or email has been typed back.
 */
interface IForgetPwdService : IProvider {
    fun resetPwdWithTel(pwd: String, smsTicket: String?, smsCode: String?, callback: BasicHttpCallback)

    fun resetPwdWithEmail(pwd: String, emailTicket: String?, emailCode: String?, callback: BasicHttpCallback)
}

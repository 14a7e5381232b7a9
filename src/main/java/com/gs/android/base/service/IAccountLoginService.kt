package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.net.model.SimpleHttpCallback

/**
 * The account login module (route /accountLogin/AccountLoginService): login with an account and
 * its password, answered with the User of the account.
 */
interface IAccountLoginService : IProvider {
    /**
     * @param ticket      the human check's ticket when the server asked for one, else null
     * @param accountType [AccountLoginService.ACCOUNT_TYPE_EMAIL] or [AccountLoginService.ACCOUNT_TYPE_TEL]
     * @param verifyType  [AccountLoginService.VERIFY_TYPE_PWD]
     */
    fun loginWithPwd(account: String, pwd: String, ticket: String?, accountType: Int, verifyType: Int, callback: SimpleHttpCallback<*>?)
}

package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.net.model.SimpleHttpCallback

/**
 * Facade over the account login module (/accountLogin/AccountLoginService).
 */
object AccountLoginService {
    const val ACCOUNT_TYPE_EMAIL = 0
    const val ACCOUNT_TYPE_TEL = 1
    const val VERIFY_TYPE_PWD = 0

    private fun getService(): IAccountLoginService? {
        return try {
            Router.getInstance()
                .build("/accountLogin/AccountLoginService")
                .navigation() as? IAccountLoginService
        } catch (e: Exception) {
            null
        }
    }

    /**
     * An email and its password. When the module is missing, callback is never invoked.
     */
    @JvmStatic
    fun loginWithPwd(account: String, pwd: String, ticket: String?, callback: SimpleHttpCallback<*>?) {
        loginWithPwd(account, pwd, ticket, ACCOUNT_TYPE_EMAIL, VERIFY_TYPE_PWD, callback)
    }

    @JvmStatic
    fun loginWithPwd(account: String, pwd: String, ticket: String?, accountType: Int, verifyType: Int, callback: SimpleHttpCallback<*>?) {
        getService()?.loginWithPwd(account, pwd, ticket, accountType, verifyType, callback)
    }
}

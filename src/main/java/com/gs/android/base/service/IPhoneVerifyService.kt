package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.net.model.BasicHttpCallback

/**
 * Real-name phone verification: send the SMS code, then verify it with the user's details.
 */
interface IPhoneVerifyService : IProvider {
    fun getPhoneVerifyCode(realName: String?, gender: String?, birthday: String?, phone: String?, callback: BasicHttpCallback?)

    fun verifyPhoneVerifyCode(realName: String?, gender: String?, birthday: String?, phone: String?, verifyCode: String?, callback: BasicHttpCallback?)
}

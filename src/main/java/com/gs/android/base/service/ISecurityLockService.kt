package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider
import com.gs.android.base.interfaces.Callback

/**
 * Provider contract resolved at "/securityLock/SecurityLockService": verifies a role's security
 * lock by a code sent to the account's email.
 */
interface ISecurityLockService : IProvider {
    fun openVerification(activity: Activity?, roleId: String?, sourceType: String?, actionName: String?, extra: String?, callback: Callback?)
}

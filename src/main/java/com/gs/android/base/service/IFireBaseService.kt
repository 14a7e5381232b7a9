package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * Provider contract resolved at "/firebase/firebaseService": crash reports and the push token.
 */
interface IFireBaseService : IProvider {
    fun crashlyticsSetCustomKeys(customKeys: Map<String, String>?)
    fun crashlyticsSetUserId(userId: String?)
    fun crashlyticsLog(message: String?)
    fun crashlyticsRecordException(throwable: Throwable?)

    /**
     * Hands the push token to the callback once it is known; null when it can't be had.
     */
    fun getPushToken(callback: (String?) -> Unit)
}

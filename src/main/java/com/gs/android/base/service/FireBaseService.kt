package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable

/**
 * Facade over the Firebase module. Without the module the crash calls do nothing and the push
 * token is null.
 */
object FireBaseService {

    private fun getService(): IFireBaseService? {
        try {
            val service = Router.getInstance()
                .build(RouterTable.ROUTER_FIRE_BASE_SERVICE)
                .navigation()
            if (service is IFireBaseService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun crashlyticsSetCustomKeys(customKeys: Map<String, String>?) {
        getService()?.crashlyticsSetCustomKeys(customKeys)
    }

    fun crashlyticsSetUserId(userId: String?) {
        getService()?.crashlyticsSetUserId(userId)
    }

    fun crashlyticsLog(message: String?) {
        getService()?.crashlyticsLog(message)
    }

    fun crashlyticsRecordException(throwable: Throwable?) {
        getService()?.crashlyticsRecordException(throwable)
    }

    fun getPushToken(callback: (String?) -> Unit) {
        val service = getService()
        if (service == null) {
            callback(null)
            return
        }
        service.getPushToken(callback)
    }
}

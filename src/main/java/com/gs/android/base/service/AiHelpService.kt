package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable

/**
 * Facade over the customer-service module. Without the module every call does nothing.
 */
object AiHelpService {

    private fun getService(): IAiHelpService? {
        try {
            val service = Router.getInstance()
                .build(RouterTable.ROUTER_AI_HELP_SERVICE)
                .navigation()
            if (service is IAiHelpService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun init(activity: Activity?) {
        getService()?.init(activity)
    }

    fun showAllFAQSections(activity: Activity?, userId: String?, userName: String?, serverId: String?, customData: String?) {
        getService()?.showAllFAQSections(activity, userId, userName, serverId, customData)
    }

    fun updateUserInfo(userId: String?, userName: String?, serverId: String?, customData: String?, userTag: String?, token: String?) {
        getService()?.updateUserInfo(userId, userName, serverId, customData, userTag, token)
    }

    fun resetUserInfo() {
        getService()?.resetUserInfo()
    }

    fun fetchUnreadMessageCount(callback: MessageCountArrivedCallback?) {
        getService()?.fetchUnreadMessageCount(callback)
    }
}

/*
 * Forwards init and login to whatever provider the router returns for its common-service path. The
 * provider is looked up again on each call, and when none is found both calls silently do nothing.
 */
package com.gs.android.base.service

import android.app.Activity

import com.base.router.launcher.Router

object QLoginService {

    private fun getService(): IQLoginService? {
        try {
            val service = Router.getInstance()
                .build("/common/CommonService")
                .navigation()
            if (service is IQLoginService) {
                return service
            }
        } catch (e: Exception) {
            // Ignore
        }
        return null
    }

    fun init(activity: Activity) {
        getService()?.init(activity)
    }

    fun login(userId: String?) {
        getService()?.login(userId)
    }
}

package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.BaseActivity
import com.gs.android.base.interfaces.IUserMessagesCallback

object UserCenterService {

    /**
     * Returns null when routing throws or the route resolves to something other than
     * IUserCenterService.
     */
    private fun getService(): IUserCenterService? {
        return try {
            Router.getInstance()
                .build("/userCenter/service")
                .navigation() as? IUserCenterService
        } catch (e: Exception) {
            null
        }
    }

    /**
     * With no provider, or without an access key, nothing runs and no callback is ever invoked.
     * The screen may be null (a cached login without its HUD).
     */
    fun syncUserType(accessKey: String?, activity: BaseActivity?, isTourist: Boolean, sdcard: Boolean) {
        getService()?.syncUserType(accessKey ?: return, activity, isTourist, sdcard)
    }

    fun fetchUserMessages(userMessagesCallback: IUserMessagesCallback) {
        getService()?.fetchUserMessages(userMessagesCallback)
    }
}

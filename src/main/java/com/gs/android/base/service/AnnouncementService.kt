package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.model.User

/**
 * Facade over the announcement module. Without the module the calls do nothing.
 */
object AnnouncementService {

    private fun getService(): IAnnouncementService? {
        try {
            val service = Router.getInstance()
                .build(RouterTable.ANNOUNCEMENT_SERVICE)
                .navigation()
            if (service is IAnnouncementService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun setUserInfo(user: User?) {
        getService()?.setUserInfo(user)
    }

    fun getAnnouncementData() {
        getService()?.getAnnouncementData()
    }
}

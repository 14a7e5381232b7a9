package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable

/**
 * Facade over the cloud archive module. Without the module the call does nothing.
 */
object CloudStorageService {

    private fun getService(): ICloudStorageService? {
        try {
            val service = Router.getInstance()
                .build(RouterTable.ROUTER_CLOUD_STORAGE_SERVICE)
                .navigation()
            if (service is ICloudStorageService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun clearUserInfor() {
        getService()?.clearUserInfor()
    }
}

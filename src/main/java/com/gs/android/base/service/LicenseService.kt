package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable

/**
 * Facade over the licence module. A platform build supports the check when it ships the module.
 */
object LicenseService {

    private fun getService(): ILicenseService? {
        try {
            val service = Router.getInstance()
                .build(RouterTable.ROUTER_LICENSE_SERVICE)
                .navigation()
            if (service is ILicenseService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun shouldCheckLicense(): Boolean {
        return getService() != null
    }

    fun doCheck(activity: Activity?, callback: ILicenseCheckerCallback?) {
        getService()?.doCheck(activity, callback)
    }

    fun onDestroy() {
        getService()?.onDestroy()
    }
}

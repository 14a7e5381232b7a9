package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable

/**
 * Facade over the data-collection module. Calls are dropped when no matching provider is
 * registered.
 */
object DcService {
    private fun getService(): IDcService? {
        return try {
            val service = Router.getInstance()
                .build(RouterTable.ROUTER_DC_SERVICE)
                .navigation()
            service as? IDcService
        } catch (_: Throwable) {
            null
        }
    }

    fun dcStop() {
        getService()?.dcStop()
    }
}

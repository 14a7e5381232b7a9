/*
 * Sends payment bundles either to the web common provider or to the common activity, depending on
 * the bundle's isSubs flag and on whether the provider resolves.
 */
package com.gs.android.base.service

import android.os.Bundle
import com.base.router.launcher.Router

object CommonWService {
    private fun getService(): IWCommonService? {
        return try {
            val service = Router.getInstance()
                .build("/wCommon/webCommonService")
                .navigation()
            // Relies on a type check and catches Throwable, so a missing or mismatched provider
            // yields null without any cast.
            if (service is IWCommonService) {
                service
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        }
    }

    fun initConfig() {
        getService()?.initConfig()
    }

    fun postToCommon(bundle: Bundle?) {
        if (bundle == null) {
            return
        }
        // A missing isSubs key reads as false. For example, a bundle with isSubs true, or any
        // bundle when no provider resolves, opens /common/CommonActivity with the bundle stored
        // under payInfo.
        val isSubs = bundle.getBoolean("isSubs")
        val service = getService()
        if (!isSubs && service != null) {
            service.postToCommon(bundle)
            return
        }
        Router.getInstance()
            .build("/common/CommonActivity")
            .withBundle("payInfo", bundle)
            .navigation()
    }
}

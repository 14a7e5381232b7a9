/*
 * Forwards protocol consent reads and updates to the push authorization provider resolved by
 * router path on each call. When the lookup fails or the type differs, both calls do nothing and
 * the callback is not invoked.
 */
package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.common.GSGameSdkCallbackListener

object PushAuthService{

    private fun getService(): IPushAuthService? {
        try {
            val service = Router.getInstance()
                .build("/pushauthlib/PushAuthServiceImpl")
                .navigation()
            if (service != null) {
                return service as IPushAuthService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun getProtocolStates(callback: GSGameSdkCallbackListener?){
        getService()?.getProtocolStates(callback)
    }

    fun updateProtocolStates(platform: String?, isAgreeProtocol: Boolean, callback: GSGameSdkCallbackListener?){
        getService()?.updateProtocolStates(platform, isAgreeProtocol, callback)
    }
}

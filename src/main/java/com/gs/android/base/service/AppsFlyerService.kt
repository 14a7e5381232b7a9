/*
 * Forwards AppsFlyer calls to whichever provider the router resolves at the given path, looking it
 * up again on every call. When no provider is found or the lookup throws, getService returns null
 * and each forwarding method does nothing, without invoking any callback.
 */
package com.gs.android.base.service

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.interfaces.Callback
import java.util.HashMap

object AppsFlyerService {
    private fun getService(): IAppsFlyerService? {
        try {
            val service = Router.getInstance()
                .build("/appsflyer/appsflyerService")
                .navigation()
            if (service != null) {
                // A provider of another type makes this cast throw; the catch below turns that
                // into null.
                return service as IAppsFlyerService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun afStart(context: Context?) {
        getService()?.afStart(context)
    }

    fun afSetConsentData(gdprNeedApply: Boolean, isUserAgrees: Boolean) {
        getService()?.afSetConsentData(gdprNeedApply, isUserAgrees)
    }

    fun getShareForReferralLinkWithHost(params: HashMap<String?, String?>?, listener: Callback?) {
        getService()?.getShareForReferralLinkWithHost(params, listener)
    }
}

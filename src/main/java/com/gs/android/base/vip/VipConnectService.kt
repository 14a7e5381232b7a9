/*
 * Forwards premium-customer calls to the IVipConnectService provider found by its router path, and
 * looks that provider up again on every call.
 */
package com.gs.android.base.vip

import android.app.Activity

import com.base.router.launcher.Router
import com.gs.android.base.callbacklistener.CallbackListener

object VipConnectService {

    /**
     * A lookup exception or a result of another type yields null, so the forwarding calls do
     * nothing and the callback is never invoked.
     */
    private fun getService(): IVipConnectService? {
        return try {
            Router.getInstance()
                .build("/bigr/BigRConnectService")
                .navigation() as? IVipConnectService
        } catch (e: Exception) {
            null
        }
    }

    fun connectPremiumCustomer(activity: Activity?, params: Map<String, String>?, callback: CallbackListener?) {
        getService()?.connectPremiumCustomer(activity, params, callback)
    }

    fun getPremiumCustomer(callback: CallbackListener?) {
        getService()?.getPremiumCustomer(callback)
    }
}

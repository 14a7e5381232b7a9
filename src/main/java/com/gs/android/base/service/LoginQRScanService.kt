/*
 * Forwards QR login scanning and scheme checks to a provider resolved by router path on each call.
 * A missing provider, or a provider of another type, turns both calls into no-ops.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.interfaces.Callback

object LoginQRScanService {
    private fun getService(): ILoginQRScanService? {
        try {
            val service = Router.getInstance()
                .build("/qrCodeLoginLib/LoginQRScanServiceImpl")
                .navigation()
            if (service != null) {
                return service as ILoginQRScanService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun scanQRCode(callback: Callback) {
        getService()?.scanQRCode(callback)
    }

    /**
     * The scheme string is passed on as is, and the activity may be null.
     */
    fun checkQRCode(activity: Activity?, scheme: String) {
        getService()?.checkQRCode(activity, scheme)
    }

}

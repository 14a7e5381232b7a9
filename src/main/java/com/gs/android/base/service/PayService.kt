/*
 * Facade for pay operations forwarded to the provider at /common/CommonService, which is resolved
 * and cast to IPayService on every call. If that fails, each method returns without doing anything
 * or calling back. Only the one-argument queryProductSkuDetails adds behaviour of its own.
 */
package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.base.router.launcher.Router
import com.gs.android.base.common.GameSdkCallbackListener
import java.util.ArrayList

object PayService {

    private fun getService(): IPayService? {
        try {
            val service = Router.getInstance()
                .build("/common/CommonService")
                .navigation()
            if (service != null) {
                return service as IPayService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun start(context: Context?) {
        getService()?.start(context)
    }

    fun queryExchangeProducts(context: Context?) {
        getService()?.queryExchangeProducts(context)
    }

    fun receiveExchangeProduct(
        context: Context?,
        cpServerId: String?,
        cpServerName: String?,
        outTradeNo: String?,
        productId: String?,
        notifyUrl: String?,
        extensionInfo: String?
    ) {
        getService()?.receiveExchangeProduct(
            context,
            cpServerId,
            cpServerName,
            outTradeNo,
            productId,
            notifyUrl,
            extensionInfo
        )
    }

    fun managerSub(mActivity: Activity?, managerSub: String?) {
        getService()?.managerSub(mActivity, managerSub)
    }

    fun queryProductSkuDetails(context: Context?, productIdList: ArrayList<String>?, isSubs: Boolean) {
        getService()?.queryProductSkuDetails(context, productIdList, isSubs)
    }

    fun initPayData() {
        // Always passes null to the provider's initPayData.
        getService()?.initPayData(null)
    }

    fun getPayData(callback: GameSdkCallbackListener) {
        // When the provider is missing, the callback is never invoked.
        getService()?.getPayData(callback)
    }

    fun queryProductSkuDetails(context: Context?) {
        // Ignores context and does not call the three-argument overload; it only triggers
        // getPayData with a callback whose body is empty, so the returned code, message and bundle
        // go unused here.
        getPayData(object : GameSdkCallbackListener {
            override fun onCallback(code: Int, msg: String?, data: Bundle?) {
            }
        })
    }

}

package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.facade.template.IProvider
import com.gs.android.base.common.GameSdkCallbackListener
import java.util.ArrayList

/**
 * The pay module (route /common/CommonService): store products, exchange products,
 * subscriptions and the pay config.
 */
interface IPayService : IProvider {
    fun start(context: Context?)

    fun initPayData(callbackListener: GameSdkCallbackListener?)

    fun getPayData(callbackListener: GameSdkCallbackListener?)

    fun queryExchangeProducts(context: Context?)

    fun receiveExchangeProduct(
        context: Context?,
        cpServerId: String?,
        cpServerName: String?,
        outTradeNo: String?,
        productId: String?,
        notifyUrl: String?,
        extensionInfo: String?
    )

    fun managerSub(activity: Activity?, productId: String?)

    fun queryProductSkuDetails(context: Context?, productIdArray: ArrayList<String>?, isExchange: Boolean)
}

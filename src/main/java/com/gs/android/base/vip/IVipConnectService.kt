/*
 * Provider contract that VipConnectService looks up through the router and forwards both of its
 * calls to.
 */
package com.gs.android.base.vip

import android.app.Activity

import com.base.router.facade.template.IProvider
import com.gs.android.base.callbacklistener.CallbackListener

interface IVipConnectService : IProvider {
    fun connectPremiumCustomer(activity: Activity?, params: Map<String, String>?, callback: CallbackListener?)
    fun getPremiumCustomer(callback: CallbackListener?)
}

/*
 * Web-bridge callback hooks; every method but onShowCloseButton has an empty default body.
 */
package com.gs.android.base.web

interface JsBridgeCallBack {

    fun onGetParams() {}

    fun onAddOrderSuccess(msg: String) {}

    fun startAddOrder() {}

    fun invokeNativePy() {}

    fun onPayResponse(code: Int, msg: String?) {}

    fun onShowCloseButton(show: Boolean)
}

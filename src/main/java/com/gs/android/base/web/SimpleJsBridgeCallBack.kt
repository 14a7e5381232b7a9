/*
 * No-op bridge callback plus four extra open hooks; subclasses override only what they need.
 */
package com.gs.android.base.web

open class SimpleJsBridgeCallBack : JsBridgeCallBack {

    override fun onShowCloseButton(show: Boolean) {}

    open fun onGetSDKInfo() {}

    open fun recaptchaSuccess(ticket: String) {}

    open fun recaptchaCancel() {}

    open fun copyCode(code: String) {}
}

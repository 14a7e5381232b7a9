/*
 * Router provider contract that AppsFlyerService resolves and casts to; its three methods match
 * that facade's forwarding calls one to one.
 */
package com.gs.android.base.service

import android.content.Context
import com.base.router.facade.template.IProvider
import com.gs.android.base.interfaces.Callback
import java.util.HashMap

interface IAppsFlyerService : IProvider {
    fun afStart(context: Context?)
    fun afSetConsentData(gdprNeedApply: Boolean, isUserAgrees: Boolean)
    fun getShareForReferralLinkWithHost(params: HashMap<String?, String?>?, listener: Callback?)
}

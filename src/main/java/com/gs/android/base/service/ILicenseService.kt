package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider

/**
 * Provider contract resolved at "/license/licenseService": the app-store licence check before
 * login.
 */
interface ILicenseService : IProvider {
    fun doCheck(activity: Activity?, callback: ILicenseCheckerCallback?)
    fun onDestroy()
}

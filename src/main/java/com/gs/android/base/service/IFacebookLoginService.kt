package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * Provider contract resolved at "/facebookLoginLib/FacebookLoginImpl".
 */
interface IFacebookLoginService : IProvider {
    fun facebookLoginOut()
}

package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider

/**
 * The quick login module: set up with the game's activity, then told each uid that logs in.
 */
interface IQLoginService : IProvider {
    fun init(activity: Activity)

    fun login(userId: String?)
}

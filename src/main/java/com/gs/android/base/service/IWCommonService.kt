/*
 * Router provider contract that CommonWService uses after an is check.
 */
package com.gs.android.base.service

import android.os.Bundle
import com.base.router.facade.template.IProvider

interface IWCommonService: IProvider {
    fun initConfig()
    fun postToCommon(bundle: Bundle?)
}

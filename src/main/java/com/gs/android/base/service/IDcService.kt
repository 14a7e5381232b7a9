package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * Provider contract that DcService resolves at "/dc/service".
 */
interface IDcService : IProvider {
    fun dcStop()
}

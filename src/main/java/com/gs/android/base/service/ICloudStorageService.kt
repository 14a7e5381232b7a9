package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * Provider contract resolved at "/cloudStorage/cloudStorageService" (cloud archives).
 */
interface ICloudStorageService : IProvider {
    /**
     * Drops the cached archive user, so the next archive call works for the account now signed in.
     */
    fun clearUserInfor()
}

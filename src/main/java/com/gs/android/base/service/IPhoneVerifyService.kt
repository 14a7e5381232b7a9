package com.gs.android.base.service

import com.base.router.facade.template.IProvider

/**
 * Marker contract with no members beyond those inherited from IProvider.
 */
interface IPhoneVerifyService : IProvider

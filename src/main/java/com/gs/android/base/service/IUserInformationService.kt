package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.interfaces.IUserBindInforCallback

/**
 * Provider contract resolved at "/userInforBind/UserInformationBindService": the bind state of
 * the current account and the bind guide.
 */
interface IUserInformationService : IProvider {
    fun fetchUserBindInfor(callback: IUserBindInforCallback?)

    /**
     * Asks the bind state of the account of accessKey and opens the bind guide when a channel can
     * still be bound.
     */
    fun userInformationBind(accessKey: String?)

    fun trackResultBindInfor(type: String?, isSuccess: Boolean, code: Int, message: String?)

    /**
     * Records that the bind hint of infoType (a key of the bind-state map) has been shown.
     */
    fun setLastShowBindReadDotDataWithInfoType(infoType: String?)
}

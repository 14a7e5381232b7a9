package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.BaseActivity
import com.gs.android.base.interfaces.IUserMessagesCallback

/**
 * Router provider contract for user center calls. syncUserType requires a non-null accessKey; the
 * activity that shows the loading may be null.
 */
interface IUserCenterService : IProvider {
    fun fetchUserMessages(userMessagesCallback: IUserMessagesCallback?)

    /**
     * @param isTourist 是否是游客登录
     */
    fun syncUserType(accessKey: String,activity: BaseActivity?, isTourist: Boolean, isSuggestToSdk: Boolean)

}

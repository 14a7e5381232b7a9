package com.gs.android.base.service

import com.base.router.facade.template.IProvider
import com.gs.android.base.model.User

/**
 * Provider contract resolved at "/announcement/AnnouncementService" (in-game announcements).
 */
interface IAnnouncementService : IProvider {
    /**
     * The signed-in user the announcements are fetched for; null after logout.
     */
    fun setUserInfo(user: User?)
    fun getAnnouncementData()
}

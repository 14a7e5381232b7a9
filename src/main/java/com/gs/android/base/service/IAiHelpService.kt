package com.gs.android.base.service

import android.app.Activity
import android.content.Context
import com.base.router.facade.template.IProvider

/**
 * Provider contract resolved at "/aiHelp/aiHelpService" (customer service).
 */
interface IAiHelpService : IProvider {
    fun init(activity: Activity?)
    fun initWithCountryCode(activity: Context?, countryCode: String?)
    fun showAllFAQSections(activity: Activity?, userId: String?, userName: String?, serverId: String?, customData: String?)
    fun updateUserInfo(userId: String?, userName: String?, serverId: String?, customData: String?, userTag: String?, token: String?)
    fun resetUserInfo()
    fun fetchUnreadMessageCount(messageCountArrivedCallback: MessageCountArrivedCallback?)
    fun getAIhelpId(): String?
}

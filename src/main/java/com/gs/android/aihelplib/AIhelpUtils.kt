package com.gs.android.aihelplib

import com.gs.android.base.config.GameModel
import com.gs.android.base.model.UserModel

/**
 * Ids of the customer-service module.
 */
object AIhelpUtils {

    /**
     * The id the player has in customer service: the logged-in uid, else "udid:adid" (the same
     * fallback as GameSDKImpl.customerService).
     */
    @JvmStatic
    fun getAIhelpId(): String? {
        val uid = UserModel.getInstance().user?.uid
        return if (!uid.isNullOrEmpty()) uid else GameModel.getUdid() + ":" + GameModel.getAdid()
    }
}

package com.gs.android.base.service

/**
 * Receives the number of unread customer-service messages (AiHelpService.fetchUnreadMessageCount).
 */
interface MessageCountArrivedCallback {
    fun onMessageCountArrived(count: Int)
}

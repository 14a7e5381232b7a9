/*
 * Keeps one shared instance holding the current user's uid and access key: setUserInfo copies them
 * in, or resets both to empty strings on null, and the getters return the latest values.
 */
package com.gs.announcement.model

import com.gs.android.base.model.User

class AnnouncementModelData private constructor() {
    private var uid = ""
    private var accessKey = ""

    fun setUserInfo(user: User?) {
        if (user != null) {
            this.uid = user.uid
            this.accessKey = user.accessKey
        } else {
            this.uid = ""
            this.accessKey = ""
        }
    }

    fun getUserId(): String {
        return uid
    }

    fun getAccessKey(): String {
        return accessKey
    }


    companion object {
        @Volatile
        private var instance: AnnouncementModelData? = null

        fun getInstance(): AnnouncementModelData {
            // Double-checked locking: the volatile read skips the lock once the instance exists.
            return instance ?: synchronized(this) {
                instance ?: AnnouncementModelData().also { instance = it }
            }
        }
    }
}

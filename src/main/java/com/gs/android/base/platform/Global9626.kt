/*
 * Platform settings for the 9626 build, matching Global0421 except for the mail path, the
 * feature-flag product id string and the platform flags. PlatformFactory also returns this class
 * when the platform name matches none of its known values.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.utils.ResourceUtil

class Global9626 : IPlatform {

    /**
     * Uses the same email-input hint resource as Global0421; a null context gives null.
     */
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_please_input_email"
            )
        )
    }

    override fun getApmLogAppId(): String {
        // On any exception the app id, like the topic id below, falls back to an empty string.
        return try {
            ResourceUtil.getString(
                GameModel.getApplicationContext(),
                "gs_string_app_id"
            )
        } catch (exception: Exception) {
            ""
        }
    }

    override fun getApmLogTopicId(): String {
        return try {
            ResourceUtil.getString(
                GameModel.getApplicationContext(),
                "gs_string_topic_id"
            )
        } catch (exception: Exception) {
            ""
        }
    }

    /**
     * is0421PlatForm is not overridden here, so it keeps the interface default of false.
     */
    override fun is9626PlatForm(): Boolean {
        return true
    }

    override fun is8877PlatForm(): Boolean {
        return false
    }

    override fun getMailSendUrl(): String {
        return "/gapi/client/gb/mail.send"
    }

    override fun getApmProductId(): String {
        return "20"
    }

    override fun getFeatureFlagProductId(): String {
        return "3"
    }

}

/*
 * Platform settings for the 8877 build, shaped like Global0421 but with a username-check login
 * hint and its own mail path and product id strings. It leaves is0421PlatForm at the interface
 * default of false and returns true only from is8877PlatForm.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.utils.ResourceUtil

class Global8877 : IPlatform {
    /**
     * Returns null for a null context; errors from the resource lookup are not caught here, unlike
     * in the APM getters.
     */
    override fun getLoginTip(context: Context?): String? {
        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_login_input_username_check"
            )
        )
    }

    override fun getMailSendUrl(): String {
        return "/gapi/client/gk/mail.send"
    }

    override fun getApmLogAppId(): String {
        // Exceptions from the resource lookup become an empty string.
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

    override fun is9626PlatForm(): Boolean {
        return false
    }

    override fun is8877PlatForm(): Boolean {
        return true
    }

    override fun getApmProductId(): String {
        return "21"
    }

    override fun getFeatureFlagProductId(): String {
        return "4"
    }
}

/*
 * Platform settings for the 0421 build: a login hint from string resources, a mail endpoint path,
 * APM identifiers read from string resources, and fixed product id strings. Of the three shown
 * IPlatform classes, only this one overrides is0421PlatForm to return true, since the interface
 * default is false.
 */
package com.gs.android.base.platform

import android.content.Context
import com.gs.android.base.config.GameModel
import com.gs.android.base.utils.ResourceUtil

class Global0421 : IPlatform {
    /**
     * A null context yields null without calling ResourceUtil, because the ?. operator skips
     * evaluating its argument.
     */
    override fun getLoginTip(context: Context?): String? {

        return context?.getString(
            ResourceUtil.getStringId(
                context,
                "gs_string_please_input_email"
            )
        )
    }

    override fun getMailSendUrl(): String {
        return "/gapi/client/mail.send"
    }

    override fun getApmLogAppId(): String {
        // Any exception from getting the application context or reading the resource is caught and
        // turned into an empty string; the topic id getter below works the same way.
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

    override fun is0421PlatForm(): Boolean {
        return true
    }

    override fun is9626PlatForm(): Boolean {
        return false
    }

    override fun is8877PlatForm(): Boolean {
        return false
    }

    override fun getApmProductId(): String {
        return "20"
    }

    override fun getFeatureFlagProductId(): String {
        return "12"
    }
}

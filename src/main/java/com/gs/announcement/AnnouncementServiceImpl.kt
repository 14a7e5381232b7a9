package com.gs.announcement

import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.constant.RouterTable
import com.gs.android.base.model.User
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.model.BasicHttpCallback
import com.gs.android.base.service.IAnnouncementService
import com.gs.android.base.trackdata.TrackDataApi
import com.gs.announcement.model.AnnouncementModelData
import org.json.JSONArray

/**
 * The announcement module's provider at "/announcement/AnnouncementService": pulls the
 * announcements the signed-in user has not seen and shows them in AnnouncementActivity.
 */
class AnnouncementServiceImpl : IAnnouncementService {

    override fun init(context: Context?) {
    }

    override fun setUserInfo(user: User?) {
        AnnouncementModelData.getInstance().setUserInfo(user)
    }

    /**
     * Does nothing without a signed-in user; a failed pull shows nothing.
     */
    override fun getAnnouncementData() {
        val model = AnnouncementModelData.getInstance()
        if (model.getAccessKey().isEmpty()) {
            return
        }
        val params = HashMap<String, String>()
        params["access_key"] = model.getAccessKey()
        params["uid"] = model.getUserId()
        NetworkUtil.execute(Host.announcementHost, "/sdk/announcement/pull", params, object : BasicHttpCallback() {
            override fun onRequestSuccess(data: Map<String, Any>?) {
                val list = data?.get("list") as? List<*>
                if (list.isNullOrEmpty()) {
                    return
                }
                Router.getInstance().build(RouterTable.ANNOUNCEMENT_ACTIVITY)
                    .withString(AnnouncementActivity.EXTRA_ANNOUNCEMENTS, JSONArray(list).toString())
                    .navigation()
                TrackDataApi.pageViewEvent("announcement", "show")
            }

            override fun onRequestFailed(code: Int, message: String?, data: Map<String, Any>?) {
                val map = HashMap<String, String>()
                map["code"] = code.toString()
                map["message"] = message ?: ""
                TrackDataApi.customEvent("announcement", "fail", map)
            }
        })
    }
}

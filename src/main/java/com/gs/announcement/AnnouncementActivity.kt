package com.gs.announcement

import android.os.Bundle
import android.widget.TextView
import com.gs.android.base.BaseActivity
import com.gs.android.base.utils.ResourceUtil
import org.json.JSONArray

/**
 * Shows the announcements handed in EXTRA_ANNOUNCEMENTS (a JSON array of {id, title, content}) one
 * after the other; the button goes to the next one and closes after the last.
 */
class AnnouncementActivity : BaseActivity() {

    companion object {
        const val EXTRA_ANNOUNCEMENTS = "announcements"
    }

    private var announcements = JSONArray()
    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ResourceUtil.getLayoutId(this, "gs_activity_announcement"))
        announcements = try {
            JSONArray(intent.getStringExtra(EXTRA_ANNOUNCEMENTS) ?: "[]")
        } catch (e: Exception) {
            JSONArray()
        }
        findViewById<TextView>(ResourceUtil.getId(this, "gs_id_announcement_next")).setOnClickListener {
            index++
            if (index < announcements.length()) show() else finish()
        }
        if (announcements.length() == 0) finish() else show()
    }

    private fun show() {
        val item = announcements.getJSONObject(index)
        findViewById<TextView>(ResourceUtil.getId(this, "gs_id_announcement_title")).text = item.optString("title")
        findViewById<TextView>(ResourceUtil.getId(this, "gs_id_announcement_content")).text = item.optString("content")
        findViewById<TextView>(ResourceUtil.getId(this, "gs_id_announcement_next")).text = getString(
            ResourceUtil.getStringId(this, if (index + 1 < announcements.length()) "gs_string_announcement_next" else "gs_string_announcement_close"))
    }

    /** Only the button leaves, so no announcement is skipped by accident. */
    override fun onBackPressed() {
    }
}

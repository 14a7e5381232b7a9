package com.gs.android.base.utils

import android.app.Activity

/**
 * Context checks before UI work.
 */
object ContextUtils {

    /**
     * True when the activity is set and neither finishing nor destroyed.
     */
    fun checkActivity(activity: Activity?): Boolean {
        return activity != null && !activity.isFinishing && !activity.isDestroyed
    }
}

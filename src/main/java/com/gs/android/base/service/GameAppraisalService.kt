/*
 * Looks up the store review provider by router path on each call and forwards the request; a
 * failed or mismatched lookup makes the call do nothing.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router

object GameAppraisalService {

    private fun getService(): IGameAppraisalService? {
        try {
            val service = Router.getInstance()
                .build("/GameAppraisal/GameAppraisalService")
                .navigation()
            if (service != null && service is IGameAppraisalService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun redirectToStoreAndRequestReview(activity: Activity?) {
        getService()?.redirectToStoreAndRequestReview(activity)

    }
}

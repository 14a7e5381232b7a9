/*
 * Router provider contract that GameAppraisalService resolves through a type check.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.facade.template.IProvider

interface IGameAppraisalService : IProvider {
    fun redirectToStoreAndRequestReview(activity: Activity?)
}

/*
 * Kakao login contract; KakaoService implements it and forwards to an instance found by router
 * path.
 */
package com.gs.android.base.service

import android.app.Activity
import android.app.Application
import com.base.router.facade.template.IProvider
import com.gs.android.base.interfaces.KakaoLoginCallback

interface IKakaoService : IProvider {
    fun loginWithKakao(activity: Activity, callback: KakaoLoginCallback)
    fun init(application: Application)
}

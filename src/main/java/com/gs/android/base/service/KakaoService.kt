/*
 * Implements IKakaoService by delegating each call to a separate IKakaoService instance resolved
 * by router path. When that lookup fails or the cast throws, init and login do nothing and the
 * login callback is never invoked.
 */
package com.gs.android.base.service

import android.app.Activity
import android.app.Application
import android.content.Context
import com.base.router.launcher.Router
import com.gs.android.base.interfaces.KakaoLoginCallback

object KakaoService : IKakaoService {
    private fun getService(): IKakaoService? {
        try {
            val service = Router.getInstance()
                .build("/kakao/KakaoService")
                .navigation()
            if (service != null) {
                return service as IKakaoService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    /**
     * Overrides IProvider's context init with an empty body; Kakao setup happens only through
     * init(Application).
     */
    override fun init(context: Context?) {

    }

    override fun init(application: Application) {
        getService()?.init(application)
    }
    override fun loginWithKakao(activity: Activity, callback: KakaoLoginCallback) {
        getService()?.loginWithKakao(activity, callback)
    }
}

package com.gs.android.base.service

import com.base.router.launcher.Router

/**
 * Facade over the Facebook login module; does nothing when the module is absent.
 */
object FaceBookLoginService {

    private fun getService(): IFacebookLoginService? {
        try {
            val service = Router.getInstance()
                .build("/facebookLoginLib/FacebookLoginImpl")
                .navigation()
            if (service is IFacebookLoginService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun facebookLoginOut() {
        getService()?.facebookLoginOut()
    }
}

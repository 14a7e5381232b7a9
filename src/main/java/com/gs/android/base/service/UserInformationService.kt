package com.gs.android.base.service

import com.base.router.launcher.Router
import com.gs.android.base.interfaces.IUserBindInforCallback

/**
 * Facade over the bind-information module. Without the module a bind-state query fails with -1;
 * the other calls do nothing.
 */
object UserInformationService {

    private fun getService(): IUserInformationService? {
        try {
            val service = Router.getInstance()
                .build("/userInforBind/UserInformationBindService")
                .navigation()
            if (service is IUserInformationService) {
                return service
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun fetchUserBindInfor(callback: IUserBindInforCallback?) {
        val service = getService()
        if (service == null) {
            callback?.onFailure(-1, "user information service is absent")
            return
        }
        service.fetchUserBindInfor(callback)
    }

    fun userInformationBind(accessKey: String?) {
        getService()?.userInformationBind(accessKey)
    }

    fun trackResultBindInfor(type: String?, isSuccess: Boolean, code: Int, message: String?) {
        getService()?.trackResultBindInfor(type, isSuccess, code, message)
    }

    fun setLastShowBindReadDotDataWithInfoType(infoType: String?) {
        getService()?.setLastShowBindReadDotDataWithInfoType(infoType)
    }
}

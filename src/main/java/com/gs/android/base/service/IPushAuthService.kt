/*
 * Router provider contract for push authorization; PushAuthService casts to it but exposes only
 * getProtocolStates and updateProtocolStates out of its five methods.
 */
package com.gs.android.base.service

import android.content.Context
import com.base.router.facade.template.IProvider
import com.gs.android.base.common.GSGameSdkCallbackListener

interface IPushAuthService : IProvider {
    fun updateProtocolStates(platform: String?, isAgreeProtocol: Boolean, callback: GSGameSdkCallbackListener?)
    fun checkPopAuthDialog()
    fun getProtocolStates(callback: GSGameSdkCallbackListener?)
    fun startPushDefault()
    fun clearPopPermissionDialogTimes(context: Context?)
}

/*
 * Entry point into login. Captcha dialogs are forwarded to the router-resolved login provider,
 * while the jump methods record where login started and pick a screen.
 * jumpToLoginMenuWithLoginRecord checks the local login record count first and falls back to
 * jumpToLoginMenu, which chooses between the new and the old login UI from the login A/B config.
 */
package com.gs.android.base.service

import android.app.Activity
import com.base.router.launcher.Router
import com.gs.android.base.config.GameModel
import com.gs.android.base.constant.GlobalLoingFromManager
import com.gs.android.base.db.DBUtils
import com.gs.android.base.login.EmailGetCallBack
import com.gs.android.base.login.SmsGetCallBack
import com.gs.android.base.router.RouterProxy
import com.gs.android.base.utils.LogUtils
import com.gs.android.base.widget.CaptchaTextView

object LoginService {
    private fun getService(): ILoginService? {
        try {
            val service = Router.getInstance()
                .build("/emailOrTelLogin/LoginService")
                .navigation()
            if (service != null) {
                return service as ILoginService
            }
        } catch (ignore: Exception) {
        }
        return null
    }

    fun showTelCaptchaCodeDialog(
        smsType: Int,
        activity: Activity,
        captchaTextView: CaptchaTextView?,
        telNumber : String,
        countryId: String,
        callBack: SmsGetCallBack
    ) {
        // captchaTextView may be null here but not in the email variant; both calls do nothing if
        // the provider cannot be resolved.
        getService()?.showTelCaptchaCodeDialog(smsType, activity, captchaTextView, telNumber, countryId, callBack)
    }

    fun showEmailCaptchaCodeDialog(
        emailType: Int,
        activity: Activity,
        captchaTextView: CaptchaTextView,
        email: String,
        callBack: EmailGetCallBack
    ) {
        getService()?.showEmailCaptchaCodeDialog(emailType, activity, captchaTextView, email, callBack)
    }

    /**
     * 跳转到登录页面
     */
    fun jumpToLoginMenu(from: Int) {
        try {
            // The origin is stored before navigating and is also passed as the login_from extra,
            // so both places carry the same value.
            GlobalLoingFromManager.setLoginFrom(from)
            // Any exception raised from here on, whether from reading the A/B config or from
            // navigation, is swallowed and no screen opens.
            if (GameModel.getLoginABConfigData().isNewUi) {
                Router.getInstance().build("/emailLogin/EmailLoginActivityV2")
                    .withInt("login_from", from)
                    .navigation()
            } else {
                Router.getInstance().build("/loginMenu/LoginMenuActivity")
                    .withInt("login_from", from)
                    .navigation()
            }
        } catch (e: Exception) {
            // do nothing
        }

    }

    /**
     * 有登录记录时跳转到登录记录页面，否则跳转到登录页面
     */
    fun jumpToLoginMenuWithLoginRecord(from: Int) {
        GlobalLoingFromManager.setLoginFrom(from)
        // For example, 3 saved records open the login record screen through RouterProxy, while 0
        // calls jumpToLoginMenu, which sets the same origin again. This branch is not wrapped in a
        // try, so database or routing errors propagate.
        if (DBUtils.getInstance().queryCount() > 0) {
            LogUtils.d("LoginService", "login record exist, jump to login record activity")
            RouterProxy.getInstance().build("/loginRecord/LoginRecordActivity")
                .withInt("login_from", from)
                .navigation()
        } else {
            LogUtils.d("LoginService", "login record not exist, jump to login menu")
            jumpToLoginMenu(from)
        }
    }

}

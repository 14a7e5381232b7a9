/*
 * Queries the user-detail endpoint with an access key and maps the returned account to a numeric
 * login type. For a non-tourist type it drops the cached tourist key, stamps the stored user as
 * auto-logged-in with that type, and reports the binding. Every outcome, including failure, ends
 * by calling AgreementTask.check with the same activity.
 */
package com.gs.android.usercenterlib.service

import android.text.TextUtils

import com.gs.android.base.BaseActivity
import com.gs.android.base.agreement.AgreementTask
import com.gs.android.base.bussnessUtils.TouristUtils
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.GameModel
import com.gs.android.base.model.UserModel
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.ParamsBuilder
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.utils.LogUtils
import com.gs.android.usercenterlib.model.UserDetail

object SyncUserTypeHelper {

    const val TAG = "SyncUserTypeHelper"

    fun syncUserType(accessKey: String, activity: BaseActivity?, isTourist: Boolean, sdcard: Boolean) {
        val host = Host.loginHost
        val path = "/gapi/client/query.user.detail"

        val params = ParamsBuilder.builder()
            .newParam("access_key", accessKey)
            .build()

        // The activity may be null; it is passed unchanged to the callback and to every
        // AgreementTask.check call.
        NetworkUtil.execute(host, path, params, object : SimpleHttpCallback<UserDetail>(UserDetail::class.java, activity) {
            override fun onRequestSuccess(result: UserDetail?) {
                LogUtils.d(TAG, "request sync user type success")
                if (result != null) {
                    val type = getAccountType(result)
                    // Tourist (3) and unknown (-1) accounts keep the cached tourist key
                    if (type != 3 && type != -1) {
                        TouristUtils().deleteCachedTouristAccessKey(
                            GameModel.getApplicationContext(),
                            GameModel.getAppId()
                        )

                        val user = UserModel.getInstance().getUser()
                        // If no user is stored, user is null and saveUser receives null.
                        user?.loginType = type
                        user?.loginFrom = "auto_login"

                        UserModel.getInstance().saveUser(user)

                        CollectionApi.bind(true, type, 0, "cache_redeem")

                        AgreementTask.check(activity, true)
                        // Returning here keeps the shared check below from running a second time.
                        return
                    }
                }

                AgreementTask.check(activity, true)
            }

            override fun onRequestFailed(code: Int, message: String, additionalData: Map<String, Any>?) {
                // Failure is reported as an unsuccessful bind with type 3 and the server's code
                // and message.
                CollectionApi.bind(false, 3, code, message)
                LogUtils.d(TAG, "request sync user type fail, cold is $code , message is $message ")

                AgreementTask.check(activity, true)
            }
        })
    }

    /**
     * Picks the first matching rule: null gives -1, the tourist flag 3, a non-empty email 0, a
     * non-empty phone 6, then third-party channels, else 7. For example, a non-tourist with no
     * email or phone and channels "2" and "4" gets 5, because the "4" loop runs first.
     */
    fun getAccountType(userDetail: UserDetail?): Int {
        if (userDetail == null) return -1

        if (userDetail.isTourist) {
            return 3
        }

        // The tourist check comes first, so a tourist with an email still gets 3.
        if (!TextUtils.isEmpty(userDetail.email)) {
            return 0
        }

        if (!TextUtils.isEmpty(userDetail.tel)) {
            return 6
        }
        // Third-party channels are checked in priority order: 1, 4, 2, 3
        val thirdAccounts = userDetail.thirdAccounts
        if (thirdAccounts != null) {
            for (account in thirdAccounts) {
                if ("1" == account.channelType) {
                    return 1
                }
            }
            for (account in thirdAccounts) {
                if ("4" == account.channelType) {
                    // Channel codes and returned types differ: "4" maps to 5 and "3" maps to 4.
                    return 5
                }
            }
            for (account in thirdAccounts) {
                if ("2" == account.channelType) {
                    return 2
                }
            }
            for (account in thirdAccounts) {
                if ("3" == account.channelType) {
                    return 4
                }
            }
        }

        return 7
    }
}

package com.gs.android.aihelplib

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.base.commonlib.toast.ToastUtils
import com.gs.android.base.bussnessUtils.LoadProgressDialog
import com.gs.android.base.collection.CollectionApi
import com.gs.android.base.config.GameModel
import com.gs.android.base.config.SDKLoader
import com.gs.android.base.login.LoginUserManager
import com.gs.android.base.model.UserModel
import com.gs.android.base.net.Host
import com.gs.android.base.net.NetworkUtil
import com.gs.android.base.net.model.SimpleHttpCallback
import com.gs.android.base.service.FireBaseService
import com.gs.android.base.service.IAiHelpService
import com.gs.android.base.service.MessageCountArrivedCallback
import com.gs.android.base.trackdata.TrackDataApi
import com.gs.android.base.utils.CommonUtils
import com.gs.android.base.utils.LogUtils
import com.gs.android.base.utils.ResourceUtil

import net.aihelp.config.ApiConfig
import net.aihelp.config.LoginConfig
import net.aihelp.config.UserConfig
import net.aihelp.config.enums.PublishCountryOrRegion
import net.aihelp.config.enums.PushPlatform
import net.aihelp.event.EventType
import net.aihelp.init.AIHelpSupport

import org.json.JSONObject

/**
 * Implements IAiHelpService on top of AIHelpSupport. init(activity) must run before
 * initWithCountryCode and showAllFAQSections, because both bail out while domain or appId is
 * empty.
 */
class AIHelpManager : IAiHelpService {

    companion object {

        const val TAG = "AIHelpManager"

        /**
         * Companion state is shared by every instance. domain and appId are written only by
         * init(activity).
         */
        var domain: String? = null
        var appId: String? = null
        /**
         * Set to true only by the INITIALIZATION event listener and never reset. A later failed
         * event leaves an earlier success in place.
         */
        var initSuccess = false
        /**
         * Stays empty until the Firebase callback delivers a token. Calls made before then pass an
         * empty token, which updateUserInfo skips.
         */
        var pushToken = ""

        private const val KEY_MID = "mid"
        private const val KEY_MAINLY_ID = "mainly_id"
    }

    var loadingProgress: LoadProgressDialog? = null


    override fun init(activity: Activity?) {
        // A null activity leaves domain and appId null, so every later entry point returns early.
        domain = activity?.getString(ResourceUtil.getStringId(activity, "aihelp_domain"))
        appId = activity?.getString(ResourceUtil.getStringId(activity, "aihelp_app_id"))

        if (domain.isNullOrEmpty() || appId.isNullOrEmpty()) {
            LogUtils.w(TAG, "AIHelp initialization failed: Missing parameters")
            return
        }

        LogUtils.d(TAG, "Initializing AIHelp with domain: $domain, appId: $appId")

        FireBaseService.getPushToken { token ->
            if (token != null) {
                pushToken = token
                LogUtils.d(TAG, "Push token retrieved successfully")
            } else {
                LogUtils.w(TAG, "Failed to retrieve push token")
            }
        }
        initWithCountryCode(activity, activity?.resources?.configuration?.locale?.country)
    }



    override fun initWithCountryCode(activity: Context?, countryCode: String?) {
        try {

            if (domain.isNullOrEmpty() || appId.isNullOrEmpty()) {
                LogUtils.w(TAG, "AIHelp initialization with country code failed: Missing parameters")
                return
            }

            if (!TextUtils.isEmpty(countryCode)) {
                LogUtils.d(TAG, "Setting additional support for xn region")
                // Only CN and IN get additional regional support; any other code just initializes
                // with the defaults.
                if ("CN".equals(countryCode)) {
                    AIHelpSupport.additionalSupportFor(PublishCountryOrRegion.CN)
                }else if ("IN".equals(countryCode)) {
                    AIHelpSupport.additionalSupportFor(PublishCountryOrRegion.IN)
                }
            }

            LogUtils.d(TAG, "Initializing AIHelp with country code: $countryCode")


            // The listener is registered before initialize, so the initialization result has a
            // handler when it is reported.
            AIHelpSupport.registerAsyncEventListener(EventType.INITIALIZATION) { eventData, acknowledgment ->
                if (!TextUtils.isEmpty(eventData)) {
                    try {

                        // The emptiness check above rules out null here.
                        val jsonObject = JSONObject(eventData!!)
                        val isSuccess = jsonObject.optBoolean("isSuccess")

                        // A false result is never written, so initSuccess cannot be cleared from
                        // here.
                        if (isSuccess) {
                            initSuccess = isSuccess
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }

            AIHelpSupport.initialize(activity, domain, appId)
        } catch (e: Exception) {
            LogUtils.e(TAG, "Exception during AIHelp initialization: ${e.message}")
        }
    }


    override fun showAllFAQSections(
        activity: Activity?,
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?
    ) {
        // Refuses to open support until the SDK has reported a successful initialization. Each
        // refusal is tracked as result 2.
        if (domain.isNullOrEmpty() || appId.isNullOrEmpty() || !initSuccess) {

            LogUtils.d(TAG, "parameter is illegal")
            LogUtils.d(TAG, "initSuccess is $initSuccess")

            ToastUtils.showToast(activity?.getString(ResourceUtil.getStringId(activity, "gs_string_system_busy")))

            val map = HashMap<String, String>()
            map["result"] = "2"
            map["message"] = "parameter_is_illegal,init_is_${initSuccess}"
            TrackDataApi.customEvent("cs", "show", map)
            return
        }
        // When offline, the tag config request is skipped and support opens with an empty user
        // tag.
        if (!CommonUtils.isConnectingToInternet(SDKLoader.applicationContext)) {
            showAllFAQSections(
                userId,
                userName,
                serverId,
                customData,
                null
            )
            LogUtils.e(TAG, "net error")
            CollectionApi.getAIhelpConfig(false, -9999, "net error")
            return
        }

        // The dialog is dismissed in the private showAllFAQSections, which runs on both request
        // success and failure.
        showLoading(activity)
        val user = UserModel.getInstance().user
        val params = HashMap<String, String?>()
        params["game_id"] = GameModel.getAppId()
        // Without a logged-in user, only game_id is sent.
        if (user != null) {
            params["access_key"] = user.accessKey
            params["uid"] = user.uid
            params["mid"] = user.mid
        }

        NetworkUtil.execute(
            Host.configAiHelpCsHost,
            "/globalcs/api/client/tag_config",
            params,
            object : SimpleHttpCallback<AIhelpConfigEntity?>(
                AIhelpConfigEntity::class.java
            ) {
                override fun onRequestSuccess(data: AIhelpConfigEntity?) {
                    LogUtils.d(TAG, "get config success")
                    showAllFAQSections(userId, userName, serverId, customData, data)
                    val map = HashMap<String, String>()
                    map["result"] = "1"
                    TrackDataApi.customEvent("cs", "config", map)
                }

                override fun onRequestFailed(code: Int, message: String, data: Map<String, Any>?) {
                    LogUtils.e(TAG, "get config error, code is $code, message is $message")
                    showAllFAQSections(userId, userName, serverId, customData, null)

                    val map = HashMap<String, String>()
                    map["result"] = "2"
                    map["code"] = code.toString()
                    map["message"] = message
                    TrackDataApi.customEvent("cs", "config", map)
                }

                override fun onFinish() {

                }
            }
        )
    }

    private fun showLoading(activity: Activity?) {
        if (activity == null || activity.isFinishing) {
            return
        }
        // Keeps repeated taps from stacking several dialogs.
        if (loadingProgress != null && loadingProgress!!.isShowing) {
            return
        }
        loadingProgress = LoadProgressDialog(activity, false)
        loadingProgress!!.show()
    }


    private fun dismissLoading() {
        try {
            if (loadingProgress != null && loadingProgress!!.isShowing) {
                if (loadingProgress != null) {
                    loadingProgress!!.dismiss()
                }
                loadingProgress = null
            }
        } catch (e: Exception) {
        }
    }


    override fun updateUserInfo(
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?,
        userTag: String?,
        token: String?
    ) {

        // Any builder or login exception is swallowed, so the user is silently not logged in.
        try {
            val userConfig = UserConfig.Builder()
                .setUserName(userName)
                .setServerId(serverId)
                .setUserTags(userTag)
                .setCustomData(buildCustomData(customData))
                .build()

            // An empty token skips push registration but still logs the user in.
            if (!TextUtils.isEmpty(token)) {
                AIHelpSupport.setPushTokenAndPlatform(token, PushPlatform.FIREBASE)
            }
            AIHelpSupport.login(
                LoginConfig.Builder()
                    .setUserId(userId)
                    .setUserConfig(userConfig)
                    .build()
            )
        } catch (e: Exception) {

        }

    }

    /**
     * Adds mid and mainly_id (taken from the login uid) to the caller's JSON and overwrites those
     * keys if present. Missing user fields become "". For example, {"entranceId":"E002"} becomes
     * {"entranceId":"E002","mid":…,"mainly_id":…}.
     */
    private fun buildCustomData(customData: String?): String? {
        val loginUser = LoginUserManager.getInstance()?.loginUser
        val mid = loginUser?.mid ?: ""
        val mainlyId = loginUser?.uid ?: ""
        var result = customData
        try {
            val jsonObject = if (customData.isNullOrBlank()) {
                LogUtils.d(TAG, "Custom data is null or blank, creating new JSON object")
                JSONObject()
            } else {
                LogUtils.d(TAG, "Parsing existing custom data JSON")
                JSONObject(customData)
            }
            jsonObject.put(KEY_MID, mid)
            jsonObject.put(KEY_MAINLY_ID, mainlyId)
            result = jsonObject.toString()
        } catch (e: Exception) {
            // Input that is not a JSON object is replaced by an object holding only the two ids,
            // so the caller's data is dropped.
            try {
                LogUtils.d(TAG, "Failed to parse custom data JSON, creating new JSON object")
                val newJsonObject = JSONObject()
                newJsonObject.put(KEY_MID, mid)
                newJsonObject.put(KEY_MAINLY_ID, mainlyId)
                result = newJsonObject.toString()
            } catch (e1: Exception) {
                LogUtils.d(TAG, "Failed to create custom data JSON, returning original custom data")
            }
        }
        LogUtils.d(TAG, "Built custom data: $result")
        return result
    }


    override fun resetUserInfo() {
        AIHelpSupport.resetUserInfo()
    }

    override fun fetchUnreadMessageCount(messageCountArrivedCallback: MessageCountArrivedCallback?) {
        AIHelpSupport.registerAsyncEventListener(EventType.MESSAGE_ARRIVAL) { eventData, _ ->
            messageCountArrivedCallback?.onMessageCountArrived(JSONObject(eventData ?: "{}").optInt("msgCount"))
        }
        AIHelpSupport.fetchUnreadMessageCount()
    }

    override fun init(context: Context?) {
    }

    
    override fun getAIhelpId(): String? {
        return AIhelpUtils.getAIhelpId()
    }


    /**
     * A null config means no user tag is set. Both branches still log in and show the UI.
     */
    private fun showAllFAQSections(
        userId: String?,
        userName: String?,
        serverId: String?,
        customData: String?,
        data: AIhelpConfigEntity?
    ) {

        dismissLoading()

        if (data != null) {
            updateUserInfo(userId, userName, serverId, customData, data.tag, pushToken)
            showRPA(customData)
        } else {

            updateUserInfo(userId, userName, serverId, customData, "", pushToken)
            showRPA(customData)
        }
    }


    /**
     * This can run on a network callback thread, so only AIHelpSupport.show is posted to the main
     * looper.
     */
    private fun showRPA(customData: String?) {

        val builder = ApiConfig.Builder()
        val entranceId = getEntranceId(customData, "E001")
        builder.setEntranceId(entranceId)
        val apiConfig = builder.build()

        // Show the AIHelp UI on the main thread.
        Handler(Looper.getMainLooper()).post {
            AIHelpSupport.show(apiConfig)
        }
        // Tracked once the show is posted, not once the UI is visible.
        val map = HashMap<String, String>()
        map["result"] = "1"
        TrackDataApi.customEvent("cs", "show", map)
    }

    /**
     * Reads entranceId from the custom data JSON. Blank, missing or unparsable data falls back to
     * the default: {"entranceId":"E007"} gives E007, and "abc" gives E001.
     */
    private fun getEntranceId(customData: String?, defaultEntranceId: String): String {
        try {
            if (!customData.isNullOrBlank()) {
                val jsonObject = JSONObject(customData)
                val entranceId = jsonObject.optString("entranceId", "")
                // A JSON null comes back from optString as the text "null", so it is treated as
                // missing.
                if (entranceId.isNotBlank() && !entranceId.equals("null", ignoreCase = true)) {
                    return entranceId
                }
            }
        } catch (e: Exception) {
            
        }
        return defaultEntranceId
    }

}

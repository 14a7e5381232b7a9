package com.gs.android.base.platform

import android.content.Context

/**
 * Per-platform settings. Only is0421PlatForm has a default body, so every other member must be
 * implemented.
 */
interface IPlatform {
    /**
     * Every implementation returns null for a null context.
     */
    fun getLoginTip(context: Context?): String?
    /** 获取邮件发送地址 不同平台地址不同 */
    fun getMailSendUrl(): String
    /** 是否是0421平台 默认是false 所以需要返回true的时候  一定要  override fun is0421PlatForm(): Boolean  重写 return true */
    fun is0421PlatForm(): Boolean { return false }
    /** 是否是9626平台 */
    fun is9626PlatForm(): Boolean
    /** 是否是8877平台 */
    fun is8877PlatForm(): Boolean
    /** 获取apm log需要的app_id */
    fun getApmLogAppId():String
    /** 获取apm log需要的topic_id */
    fun getApmLogTopicId():String
    /** 获取apm需要的product_id */
    fun getApmProductId():String
    /** 获取featureflag需要的product_id */
    fun getFeatureFlagProductId():String
}

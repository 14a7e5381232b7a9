package com.gs.android.base.platform

/**
 * Fixed values of this SDK build.
 */
object PlatformConstant {

    private const val SDK_VERSION = "4.20.0"

    @JvmStatic
    fun getSdkVersion(): String {
        return SDK_VERSION
    }
}

/*
 * Picks an IPlatform from a lowercased platform name by substring match, checking 9626, then 8877,
 * then 0421, and falling back to Global9626.
 */
package com.gs.android.base.platform

import java.util.Locale

class PlatformFactory {

    fun getPlatForm() : IPlatform {
        // With this literal only the 0421 branch matches, so every call returns a new Global0421.
        val platformName = "global_0421".lowercase(Locale.ROOT)
        return if (platformName.contains("global_9626")) {
            Global9626()
        } else if (platformName.contains("global_8877")){
            Global8877()
        } else if (platformName.contains("global_0421")){
            Global0421()
        } else {
            Global9626()
        }
    }

}

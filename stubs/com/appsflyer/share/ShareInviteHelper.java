/*
 * Stand-in for the AppsFlyer SDK: starts an invite link for the app's OneLink.
 */
package com.appsflyer.share;

import android.content.Context;

import com.appsflyer.AppsFlyerLib;

public final class ShareInviteHelper {
    private ShareInviteHelper() {
    }

    public static LinkGenerator generateInviteUrl(Context context) {
        return new LinkGenerator(AppsFlyerLib.getInstance().getAppInviteOneLink(),
                AppsFlyerLib.getInstance().getCustomerUserId());
    }
}

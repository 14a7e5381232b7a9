package com.gs.android.base.openapp;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.gs.android.base.utils.LogUtils;

/**
 * Opens another app, by deep link or by package name, and falls back to a web page when the app
 * is missing.
 */
public class OpenAppUtils {

    private static final String TAG = "OpenAppUtils";

    private OpenAppUtils() {
    }

    /**
     * @param appUrl a deep link ("scheme://...") or a package name; may be empty
     * @param webUrl opened in the browser when the app can't be opened; may be empty
     */
    public static void openThirdApp(Context context, String appUrl, String webUrl) {
        if (context == null) {
            return;
        }
        if (!TextUtils.isEmpty(appUrl) && start(context, appIntent(context, appUrl))) {
            return;
        }
        if (!TextUtils.isEmpty(webUrl)) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }

    private static Intent appIntent(Context context, String appUrl) {
        if (appUrl.contains("://")) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse(appUrl));
        }
        return context.getPackageManager().getLaunchIntentForPackage(appUrl);
    }

    private static boolean start(Context context, Intent intent) {
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            LogUtils.d(TAG, "no app for " + intent.getData());
            return false;
        }
    }
}

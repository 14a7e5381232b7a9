package com.game.sdk.utils;

import android.content.Context;

/**
 * Looks up the app's resources by name, so the shell needs no compile-time R.
 */
public class UniResourceUtils {

    /**
     * Id of the string resource with this name in the app's package, or 0 when there is none.
     */
    public static int getStringId(Context context, String name) {
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    /**
     * Value of the named string resource; throws Resources.NotFoundException when it is missing.
     */
    public static String getString(Context context, String name) {
        return context.getResources().getString(getStringId(context, name));
    }
}

/*
 * Reads an ID value by calling a method on a content provider found through a decoded URI, then
 * checks a status code in the returned Bundle before reading the value from it. Any missing
 * provider, missing bundle, non-zero status or exception gives null.
 */
package com.netease.htprotect.identity;

import android.content.ContentProviderClient;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public final class ProviderIdReader {

    /**
     * @return {@link String} the ID value returned by the content provider;
     * otherwise, {@code null} if not available or an error occurred
     */
    public static String readIdFromProvider(Context context) {
        Uri uri = Uri.parse(decode(new char[] {}, ""));
        try {
            // acquireContentProviderClient returns null when no provider matches the URI, which is
            // the not-available case.
            ContentProviderClient client = context.getContentResolver().acquireContentProviderClient(uri);
            if (client == null) {
                return null;
            }

            // Calls the method with no argument and no extras; the client is closed once the
            // bundle is in hand, before it is inspected.
            Bundle bundle = client.call(decode(new char[] {}, ""), null, null);
            client.close();

            if (bundle == null) {
                return null;
            }

            // The status defaults to -1 when its key is missing, so only an explicit 0 counts as
            // success; a status of 1, for example, falls through to the null return.
            int code = bundle.getInt(decode(new char[] {}, ""), -1);
            if (code == 0) {
                return bundle.getString(decode(new char[] {}, ""));
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    // Decodes an obfuscated string with the given key.
    private static String decode(char[] cs, String key) {
        int keyLength = key.length();

        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];

            // Rewrites cs in place one char at a time, with its own constants.
            if (c > 0xff) {
                cs[i] = (char) ((c ^ (0xff & key.charAt(i % keyLength))) & 0xffff);
            } else {
                int rotated = ((((((((c << 7) | (c >> 1)) & 0xff) + i) & 0xff) ^ i) & 0xff) + 91) & 0xff;
                int mixed = (((((rotated << 7) & 0xff) ^ ((rotated >> 1) & 0xff)) & 0xff) - 165) & 0xff;
                cs[i] = (char) ((((((mixed << 5) & 0xff) | ((mixed >> 3) & 0xff)) & 0xff) ^ key.charAt(i % keyLength)) & 0xff);
            }
        }

        return new String(cs);
    }

}

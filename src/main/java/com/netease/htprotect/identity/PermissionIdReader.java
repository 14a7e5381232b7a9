/*
 * Returns an ID value only when a given package is installed, by handing decoded names to
 * PackageUtils.invokeStringMethod; otherwise it returns null.
 */
package com.netease.htprotect.identity;

import android.content.Context;

public final class PermissionIdReader {

    /**
     * @return {@link String} the ID value, if the required package is installed;
     * otherwise, {@code null}
     */
    public static String readIdWithPermission(Context context) {
        // The install check comes first, so the method call is never made without the package.
        if (!PackageUtils.isPackageInstalled(context, decode(new char[] {}, ""))) {
            return null;
        }

        // No exception is caught here, so any thrown by invokeStringMethod reaches the caller.
        return PackageUtils.invokeStringMethod(
                decode(new char[] {}, ""),
                "");
    }

    // Decodes an obfuscated string with the given key.
    private static String decode(char[] cs, String key) {
        int keyLength = key.length();

        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];

            // Same in-place char transform as the other readers, with its own constants.
            if (c > 0xff) {
                cs[i] = (char) ((c ^ (0xff & key.charAt(i % keyLength))) & 0xffff);
            } else {
                int rotated = ((((((((c << 7) | (c >> 1)) & 0xff) + i) & 0xff) ^ i) & 0xff) + 246) & 0xff;
                int mixed = (((((rotated << 7) & 0xff) ^ ((rotated >> 1) & 0xff)) & 0xff) - 10) & 0xff;
                cs[i] = (char) ((((((mixed << 5) & 0xff) | ((mixed >> 3) & 0xff)) & 0xff) ^ key.charAt(i % keyLength)) & 0xff);
            }
        }

        return new String(cs);
    }

}

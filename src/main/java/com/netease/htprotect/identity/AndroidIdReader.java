/*
 * Reads one Settings.Secure value and returns it only if it passes a shape check, so callers get
 * either a plausible identifier or null, never an exception.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

public final class AndroidIdReader {

    public static String readAndroidId(Context ctx) {
        try {
            String androidId = Settings.Secure.getString(ctx.getContentResolver(), decode(new char[]{}, ""));
            if (!TextUtils.isEmpty(androidId)) {
                // The value is accepted only at exactly 36 characters and only when it differs
                // from one rejected literal; a 16-character value, for example, fails here and
                // falls through to null.
                if ((androidId.length() == 36) && !decode(new char[]{}, "").equals(androidId)) {
                    return androidId;
                }
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Rewrites chars in place. A char above 0xFF is XORed with the low byte of the key char at p
     * modulo the key length; any other char goes through rotates, adds and XORs on its low byte
     * before the key XOR.
     */
    private static String decode(char[] chars, String key) {
        int stringKeyLength = key.length();

        for (int p = 0; p < chars.length; p++) {
            if (chars[p] > 0xFF) {
                int val = chars[p];
                int rot = key.charAt(p % stringKeyLength);
                chars[p] = (char) (((val ^ (rot & 0xFF)) & 0xFFFF));
            } else {
                int val = chars[p];

                val = (((val << 7) | (val >> 1)) & 0xFF);
                val = ((val + p) & 0xFF);
                val = (val ^ p) & 0xFF;

                val += 0x12;
                val &= 0xFF;

                val = (((val << 7) & 0xFF) ^ ((val >> 1) & 0xFF)) & 0xFF;
                val -= 0xEE;
                val &= 0xFF;

                val = ((val << 5) & 0xFF) | ((val >> 3) & 0xFF);
                val &= 0xFF;

                chars[p] = (char) (val ^ key.charAt(p % stringKeyLength));
                chars[p] &= 0xFF;
                chars[p] &= 0xFFFF;
            }
        }

        return new String(chars);
    }
}

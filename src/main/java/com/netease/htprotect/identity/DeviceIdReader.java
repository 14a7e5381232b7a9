/*
 * Reads a 32-character device identifier, first from a global system setting and, failing that, by
 * reflectively calling a no-argument method on a system service, with every setting, service and
 * method name produced by decode. A missing service, a value of any other length or any exception
 * yields null.
 */
package com.netease.htprotect.identity;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class DeviceIdReader {
    public static String readDeviceId(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            String globalId = Settings.Global.getString(resolver, decode(new char[]{}, ""));
            // The setting is accepted only when it is non-empty and exactly 32 characters long,
            // and anything else falls through to the service path.
            if (!(TextUtils.isEmpty(globalId) || globalId.length() != 32)) {
                return globalId;
            }
            Object systemService = context.getSystemService(decode(new char[]{}, ""));
            if (systemService == null) {
                return null;
            }
            // getDeclaredMethod sees only methods declared on the service's runtime class itself,
            // so an inherited or absent method throws and the catch returns null.
            Method idMethod = systemService.getClass().getDeclaredMethod(decode(new char[]{}, ""));
            String deviceId = (String)idMethod.invoke(systemService, new Object[0]);
            if (deviceId != null && deviceId.length() == 32) {
                return deviceId;
            }
        }
        catch (Exception e) {
            return null;
        }
        return null;
    }

    // Decodes an obfuscated string constant in place.
    private static String decode(char[] chars, String key) {
        // Characters above 0xFF are XORed with the low byte of the repeating key character, and
        // the others go through byte-wide rotate, add, index-XOR and subtract steps before that
        // XOR. The array is overwritten, and a zero-length key with a non-empty array throws
        // ArithmeticException from i % 0.
        int length = key.length();
        for (int i = 0; i < chars.length; i++) {
            char c = chars[i];
            if (c > '\u00ff') {
                chars[i] = (char) ((c ^ 0xff & key.charAt(i % length)) & 0xffff);
            } else {
                int stage1 = ((((c << 7 | c >> 1) & 0xff) + i & 0xff ^ i) & 0xff) + 253 & 0xff;
                int stage2 = ((stage1 << 7 & 0xff ^ stage1 >> 1 & 0xff) & 0xff) - 3 & 0xff;
                chars[i] = (char) (((stage2 << 5 & 0xff | stage2 >> 3 & 0xff) & 0xff ^ key.charAt(i % length)) & 0xff & 0xff);
            }
        }
        return new String(chars);
    }
}

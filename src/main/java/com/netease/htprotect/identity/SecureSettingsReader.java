package com.netease.htprotect.identity;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;

public final class SecureSettingsReader {

    /**
     * @return {@link String} the ID value in {@link Settings.Secure};
     * otherwise, {@code null} if not available or an error occurred
     */
    public static String readIdFromSecureSettings(Context context) {
        try {
            ContentResolver contentResolver = context.getContentResolver();
            char[] cs = new char[] {'\u008b', '\u00a7', '\u00bb', '2'};
            // Decode the settings key in place
            for (int i = 0; i < 4; i++) {
                char c = cs[i];
                if (c > 0xff) {
                    cs[i] = (char) ((c ^ (0xff & "".charAt(i % 6))) & 0xffff);
                } else {
                    int rotated = ((((((((c << 7) | (c >> 1)) & 0xff) + i) & 0xff) ^ i) & 0xff) + 134) & 0xff;
                    int mixed = (((((rotated << 7) & 0xff) ^ ((rotated >> 1) & 0xff)) & 0xff) - 122) & 0xff;
                    cs[i] = (char) ((((((mixed << 5) & 0xff) | ((mixed >> 3) & 0xff)) & 0xff) ^ "".charAt(i % 6)) & 0xff);
                }
            }
            return Settings.Secure.getString(contentResolver, new String(cs));
        } catch (Exception ignored) {
            return null;
        }
    }
}

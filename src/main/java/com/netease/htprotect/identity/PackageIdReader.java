/*
 * Looks up an ID value in Settings.Global and, when that is empty, asks a system ID service bound
 * over a binder for the ID of the calling package. The service is used only after its package is
 * found, and it is always unbound after the query. decode turns the char arrays handed to it into
 * the setting key, package and class names. The call can wait on the binder, hence the warning
 * against the main thread.
 */
package com.netease.htprotect.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.provider.Settings;
import android.text.TextUtils;

public final class PackageIdReader {

    /**
     * Reads an ID value from {@link Settings.Global}, falling back to the ID service.
     *
     * WARNING: DO NOT call this in the main thread.
     *
     * @return {@link String} the ID value;
     * otherwise, {@code null} if not available or an error occurred
     */
    public static String readIdFromPackage(Context context) {
        String idValue = Settings.Global.getString(
                context.getContentResolver(),
                decode(new char[] {}, ""));

        // TextUtils.isEmpty treats null and an empty string alike, so both lead to the service
        // fallback; a non-empty settings value is returned as is.
        if (TextUtils.isEmpty(idValue)) {
            // getPackageInfo throws when the package is absent, and the outer catch swallows that
            // before any bind; idValue then keeps the settings result.
            try {
                // Check whether service is available
                context.getPackageManager().getPackageInfo(
                        decode(new char[] {}, ""), 0);

                // Bind ID service.
                Intent intent = new Intent();
                intent.setComponent(new ComponentName(
                        decode(new char[] {}, ""),
                        decode(new char[] {}, "")));
                BinderConnection connection = new BinderConnection();
                if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                    try {
                        if (connection.consumed) {
                            throw new IllegalStateException();
                        }
                        // Marks the connection as used before taking its binder; a reused
                        // connection throws IllegalStateException, which the catch below swallows.
                        connection.consumed = true;
                        IBinder binder = connection.binderQueue.take();
                        IdServiceV3 idService = IdServiceV3.Stub.fromBinder(binder);
                        // Passes this app's own package name, so the service is asked for the ID
                        // belonging to the caller.
                        idValue = idService.getIdForPackage(context.getPackageName());
                    } catch (Exception ignored) {
                    } catch (Throwable t) {
                        // Only Errors get here; the service is unbound and the error is rethrown
                        // past the outer Exception catch.
                        try {
                            context.unbindService(connection);
                        } catch (Exception ignored) {
                        }
                        throw t;
                    }
                    context.unbindService(connection);
                }
            } catch (Exception ignored) {
            }
        }

        return idValue;
    }

    // Decodes an obfuscated string with the given key.
    private static String decode(char[] cs, String key) {
        int keyLength = key.length();

        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];

            // Rewrites cs in place, mixing the index i and the key into each char so equal chars
            // at different positions decode differently.
            if (c > 0xff) {
                cs[i] = (char) ((c ^ (0xff & key.charAt(i % keyLength))) & 0xffff);
            } else {
                int rotated = ((((((((c << 7) | (c >> 1)) & 0xff) + i) & 0xff) ^ i) & 0xff) + 36) & 0xff;
                int mixed = (((((rotated << 7) & 0xff) ^ ((rotated >> 1) & 0xff)) & 0xff) - 220) & 0xff;
                cs[i] = (char) ((((((mixed << 5) & 0xff) | ((mixed >> 3) & 0xff)) & 0xff) ^ key.charAt(i % keyLength)) & 0xff);
            }
        }

        return new String(cs);
    }

}

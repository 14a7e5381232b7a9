/*
 * Asks an installed system ID service for an ID value over a bound binder connection, returning
 * null when the provider is missing, the bind is refused or the query fails. readIdFromComponent
 * checks for the provider, binds with an explicit package and class, takes the binder from the
 * connection, queries it through the IdServiceV2 interface, then unbinds. decode turns the char
 * arrays handed to it into the provider, package and class names.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public final class ComponentIdReader {

    /**
     * @return {@link String} the ID value reported by the ID service;
     * otherwise, {@code null} if not available or an error occurred
     */
    public static String readIdFromComponent(Context context) {
        // Check whether service is available
        boolean installed = PackageUtils.isProviderInstalled(context, decode(new char[] {}, ""));
        // Starts as null, so a refused bind or a failure before the query ends in a null return.
        String idValue = null;
        if (!installed) {
            return null;
        }
        try {
            // Bind ID service.
            Intent intent = new Intent();
            intent.setClassName(decode(new char[] {}, ""),
                    decode(new char[] {}, ""));
            BinderConnection connection = new BinderConnection();
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    if (connection.consumed) {
                        throw new IllegalStateException();
                    }
                    // Marks the connection as used before taking its binder, so it serves one
                    // query; the IllegalStateException above falls into the Exception catch and
                    // leaves idValue null.
                    connection.consumed = true;
                    IBinder binder = connection.binderQueue.take();
                    IdServiceV2 idService = IdServiceV2.Stub.fromBinder(binder);
                    idValue = idService.getIdValue();
                } catch (Exception ignored) {
                } catch (Throwable t) {
                    // Errors are not Exceptions, so only they reach here; the service is unbound
                    // first and the error is rethrown past the outer catch to the caller.
                    try {
                        context.unbindService(connection);
                    } catch (Exception ignored) {
                    }
                    throw t;
                }
                // Runs after success or a swallowed Exception; if unbinding throws, the outer
                // catch swallows it and the value already read is still returned.
                context.unbindService(connection);
            }
        } catch (Exception ignored) {
        }

        return idValue;
    }

    // Decodes an obfuscated string with the given key.
    private static String decode(char[] cs, String key) {
        int keyLength = key.length();

        for (int i = 0; i < cs.length; i++) {
            char c = cs[i];

            // Rewrites cs in place: chars above 0xff are XORed with the low byte of the key char
            // at that position, while byte-range chars go through rotations, additions and XORs
            // that mix in the index i, each step masked back to one byte.
            if (c > 0xff) {
                cs[i] = (char) ((c ^ (0xff & key.charAt(i % keyLength))) & 0xffff);
            } else {
                int rotated = ((((((((c << 7) | (c >> 1)) & 0xff) + i) & 0xff) ^ i) & 0xff) + 51) & 0xff;
                int mixed = (((((rotated << 7) & 0xff) ^ ((rotated >> 1) & 0xff)) & 0xff) - 205) & 0xff;
                cs[i] = (char) ((((((mixed << 5) & 0xff) | ((mixed >> 3) & 0xff)) & 0xff) ^ key.charAt(i % keyLength)) & 0xff);
            }
        }

        return new String(cs);
    }

}

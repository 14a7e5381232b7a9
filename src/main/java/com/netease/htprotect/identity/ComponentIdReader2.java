/*
 * Obtains an identifier from a service named by component and action, and identifies the caller by
 * its own package name and the hash of its first signing certificate. readIdFromComponent binds,
 * wraps the binder as IdLookupStub and hands it to extractId. extractId performs the lookup and
 * maps an empty answer to null. The method is synchronized on the class, so concurrent callers run
 * one after another, and it declines to run on the main thread.
 */
package com.netease.htprotect.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

public final class ComponentIdReader2 {

    public static synchronized String readIdFromComponent(Context ctx) {
        // A call from the main looper's thread returns null without binding.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return null;
        }
        try {
            Intent intent = new Intent();
            ComponentName component = new ComponentName(decode(new char[]{}, ""), decode(new char[]{}, ""));
            intent.setComponent(component);
            intent.setAction(decode(new char[]{}, ""));

            BinderConnection binderConnection = new BinderConnection();
            boolean looksGood = ctx.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE);
            if (!looksGood) {
                return null;
            }

            try {
                // A set bound flag means the connection was already used; the exception becomes
                // null in the catch, and finally still unbinds.
                if (binderConnection.bound) {
                    throw new IllegalStateException();
                }

                binderConnection.bound = true;

                IBinder binder = binderConnection.binders.take();
                IdLookupStub lookupStub = IdLookupStub.Proxy.asInterface(binder);
                return extractId(lookupStub, ctx);
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    ctx.unbindService(binderConnection);
                } catch (Exception e) {
                    // Do nothing
                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    private static String extractId(IdLookupStub lookupStub, Context ctx) {
        if (lookupStub == null) {
            return null;
        } else {
            String uniqueId = null;
            try {
                String ourPackageName = ctx.getPackageName();
                // The signature hash can be null when package info cannot be read, and it is
                // passed to lookup as it is; any exception from lookup leaves uniqueId null.
                uniqueId = lookupStub.lookup(ourPackageName,
                        PackageUtils.getSignatureHash(ctx, ourPackageName),
                        decode(new char[]{}, ""));
            } catch (Exception e) {
            }
            // Both null and an empty reply come back as null, so callers need to test only for
            // null.
            return (TextUtils.isEmpty(uniqueId)) ? null : uniqueId;
        }
    }

    /**
     * Public, so other classes can call it; the middle step adds 0xE9 and subtracts 0x17 before
     * the final rotate and the key XOR.
     */
    public static String decode(char[] chars, String key) {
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

                val += 0xE9;
                val &= 0xFF;

                val = (((val << 7) & 0xFF) ^ ((val >> 1) & 0xFF)) & 0xFF;
                val -= 0x17;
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

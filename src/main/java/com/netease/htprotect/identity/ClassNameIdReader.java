/*
 * Binds explicitly to a class in another package, but only after PackageUtils reports that package
 * installed, and asks the resulting service for an identifier through AltIdServiceProxy. Any
 * exception on the way, including one from getId, yields null. After a successful bind, the
 * service is unbound in finally whatever happens.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public final class ClassNameIdReader {

    public static String readIdFromClassName(Context ctx) {
        try {
            if (!PackageUtils.isPackageInstalled(ctx, decode(new char[]{}, ""))) {
                return null;
            }

            Intent intent = new Intent();
            intent.setClassName(decode(new char[]{}, ""), decode(new char[]{}, ""));

            BinderConnection binderConnection = new BinderConnection();
            // When bindService returns false, no binding was made, so there is nothing to unbind
            // and null is returned at once.
            boolean looksGood = ctx.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE);
            if (!looksGood) {
                return null;
            }

            try {
                // Reusing a connection whose flag is already set throws, and the catch maps that
                // exception to null.
                if (binderConnection.bound) {
                    throw new IllegalStateException();
                }

                binderConnection.bound = true;

                IBinder binder = binderConnection.binders.take();
                AltIdServiceProxy idService = AltIdServiceProxy.Proxy.asInterface(binder);
                return idService.getId();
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

    /**
     * Transforms chars in place against key. A char above 0xFF is XORed with the low byte of the
     * key char. Any other char is rotated right by one, has its position added and XORed, gets
     * 0x2C added, is rotated again, has 0xD4 subtracted, is rotated left by five, and then gets
     * the key XOR.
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

                val += 0x2C;
                val &= 0xFF;

                val = (((val << 7) & 0xFF) ^ ((val >> 1) & 0xFF)) & 0xFF;
                val -= 0xD4;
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

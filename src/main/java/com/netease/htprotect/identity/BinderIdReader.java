/*
 * Tries three routes in turn to obtain an identifier string. readId first asks invokeStringMethod
 * for a value. If that value is empty, readId binds to a service when a given package is
 * installed, and otherwise fetches a binder reflectively and sends it a raw transaction. Each
 * route turns failures into null, and every name it uses comes from decode at the call site.
 */
package com.netease.htprotect.identity;

import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.reflect.Method;

public final class BinderIdReader {

    /**
     * Loads a class, looks up its declared method that takes one String, and calls it statically
     * with a null receiver; any failure, including a result that is not an IBinder, returns null.
     */
    private static IBinder getServiceBinder() {
        try {
            Class cls = Class.forName(decode(new char[]{}, ""));
            Method m = cls.getDeclaredMethod(decode(new char[]{}, ""), new Class[]{String.class});

            String name = decode(new char[]{}, "");
            Object result = m.invoke(null, new Object[]{name});
            return (IBinder) result;
        } catch (Exception e) {
            return null;
        }
    }

    public static String readId(Context ctx) {
        String androidId = PackageUtils.invokeStringMethod(decode(new char[]{}, ""), "");
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }

        // The installed-package check picks the route: bindAndReadId when the package is present,
        // or the reflective binder with a raw transaction when it is not.
        if (PackageUtils.isPackageInstalled(ctx, decode(new char[]{}, ""))) {
            return bindAndReadId(ctx);
        } else {
            IBinder binder = getServiceBinder();
            if (binder == null) {
                return null;
            }

            return transactForId(binder);
        }
    }

    private static String transactForId(IBinder binder) {
        if (binder == null) {
            return null;
        }

        // Sends an empty request with code transactCode and flags 0, then reads one string from
        // the reply. Both parcels are recycled in finally on every path, and only RemoteException
        // is mapped to null here.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();

        try {
            binder.transact(transactCode, data, reply, 0);
            return reply.readString();
        } catch (RemoteException e) {
            return null;
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /**
     * Uses the same in-place transform as the decode in the other readers, but adds 0x7C and
     * subtracts 0x84 in the middle step.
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

                val += 0x7C;
                val &= 0xFF;

                val = (((val << 7) & 0xFF) ^ ((val >> 1) & 0xFF)) & 0xFF;
                val -= 0x84;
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

    private static String bindAndReadId(Context ctx) {
        try {
            Intent intent = new Intent(decode(new char[]{}, ""));
            intent.setPackage(decode(new char[]{}, ""));
            BinderConnection binderConnection = new BinderConnection();
            boolean ok = ctx.bindService(intent, binderConnection, Context.BIND_AUTO_CREATE);
            if (!ok) {
                return null;
            }

            try {
                // A connection whose bound flag is already set throws, which the catch below turns
                // into null while finally still unbinds.
                if (binderConnection.bound) {
                    throw new IllegalStateException();
                }

                binderConnection.bound = true;
                // The binder delivered to the connection is wrapped by the IdServiceProxy2 proxy
                // and queried once with getId.
                IBinder binder = binderConnection.binders.take();
                IdServiceProxy2 iIdService = IdServiceProxy2.Proxy.asInterface(binder);
                return iIdService.getId();
            } catch (Exception e) {
                return null;
            } finally {
                try {
                    ctx.unbindService(binderConnection);
                } catch (Exception e) {

                }
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Transaction code that transactForId passes to binder.transact.
     */
    private static int transactCode = 4;
}

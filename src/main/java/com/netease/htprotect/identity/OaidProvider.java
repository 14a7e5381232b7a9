/*
 * Fetches a device identifier from a system service by binding to it, waiting up to 2000 ms for
 * its IBinder, and issuing two raw Binder transactions through a small proxy. getOaid is the entry
 * point and turns every failure into null. bindOaidService refuses the main thread and checks that
 * the target package is a system app. It also unbinds once the call completes. The intent action,
 * package, interface tokens and messages are char arrays turned into strings by decryptChars.
 */
package com.netease.htprotect.identity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ApplicationInfo;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Reads an identifier and a tracking flag from a system service
 * bound through a ServiceConnection and queried over Binder.
 */
@SuppressWarnings({ "SpellCheckingInspection", "UnaryPlus", "LocalCanBeFinal" })
public final class OaidProvider {

    // Any exception ends in null, such as the main-thread check, a missing or non-system package,
    // a failed bind or a Binder error.
    public static String getOaid(Context context) {
        try {
            return bindOaidService(context).oaid;
        } catch (Exception e) {
            // noop
        }
        return null;
    }

    // Rewrites cs in place, character by character using its index i, and returns a String built
    // from the changed array, so the caller's array no longer holds its input afterwards. Each
    // character is combined with secret.charAt(i % secLen), cycling through the secret.
    public static String decryptChars(char[] cs, String secret) {
        int secLen = secret.length();

        for (int i = 0; i < cs.length; ++i) {
            char c = cs[i];
            // Because & binds tighter than ^, a character above 0xff is XORed only with the low 8
            // bits of the secret character, so its high byte is kept.
            if (c > 0xff) {
                // characters above 0xff are only XORed with the secret
                cs[i] = (char) ((c ^ 0xff & secret.charAt(i % secLen)) & 0xffff);
            } else {
                // Rounds of simple cipher
                c = (char) (c & 0xff);
                // (c << 7 | c >> 1) & 0xff rotates the byte right by one bit, e.g. 0x01 becomes
                // 0x80 and 0x80 becomes 0x40.
                c = (char) ((c << 7 | c >> 1) & 0xff);
                // Adding and then XORing the index makes the same input byte map differently at
                // each position.
                c = (char) ((c + i) & 0xff);
                c = (char) (c ^ i);
                c = (char) (c & 0xff);
                c = (char) ((c + 0xa6) & 0xff);
                // The two shifted parts share no bits, so ^ acts as | and this is again a one-bit
                // right rotation.
                c = (char) ((c << 7 & 0xff ^ c >> 1 & 0xff) & 0xff);
                c = (char) ((c - 0x5a) & 0xff);
                // Likewise a right rotation by three bits, e.g. 0x08 becomes 0x01.
                c = (char) ((c << 5 & 0xff ^ c >> 3 & 0xff) & 0xff);
                // post convert to ASCII and XOR with sec
                c = (char) (c & 0xff);
                c = (char) (c ^ secret.charAt(i % secLen));
                // Keeps the result within one byte, so every input character at or below 0xff
                // stays at or below 0xff.
                cs[i] = (char) (c & 0xff & 0xff);
            }
        }
        return new String(cs);
    }

    // Carries the identifier and tracking flag read in one bound session.
    public static final class IdResult {
        final String oaid;
        private final boolean limitTracking;

        IdResult(String id, boolean limitTracking) {
            this.oaid = id;
            this.limitTracking = limitTracking;
        }
    }

    private static IdResult bindOaidService(Context context) throws Exception {
        // Service connection callbacks arrive on the main thread while this method blocks on the
        // queue, so a main-thread caller could only time out. The call is refused up front
        // instead.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(
                    decryptChars(new char[]{},
                            ""));
        }

        // fast-fail unless the service package is a system app.
        int flags = context.getPackageManager().getPackageInfo(
                decryptChars(new char[]{}, "")
                , 0).applicationInfo.flags;
        // getPackageInfo throws when the package is absent. A present package without FLAG_SYSTEM
        // is rejected before any bind.
        if ((flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
            throw new IllegalStateException(
                    decryptChars(new char[]{}, ""));
        }

        IdServiceConnection connection = new IdServiceConnection();

        Intent intent = new Intent(
                decryptChars(new char[]{}, ""));
        intent.setPackage(decryptChars(new char[]{}, ""));
        // A false return means the service could not be found or bound, and it is reported as an
        // IOException.
        if (!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw new IOException(
                    decryptChars(new char[]{}, ""));
        }

        try {
            if (connection.bound) {
                throw new IllegalStateException();
            }
            connection.bound = true;
            // 获取远程 IBinder 对象
            IBinder service = connection.binderQueue.poll(connection.timeoutMs, TimeUnit.MILLISECONDS);
            // poll returns null when no connection arrives within timeoutMs. The first transact on
            // that null binder then throws, so getOaid returns null.
            IdServiceProxy provider = new IdServiceProxy(service);
            String oaid = provider.getOaid();
            // The identifier transaction runs before the flag transaction; if the first throws,
            // the second is never sent.
            boolean limitTracking = provider.isLimitTrackingEnabled();
            return new IdResult(oaid, limitTracking);
        } finally {
            // Unbinds on every path after a successful bind, including timeout and remote errors.
            context.unbindService(connection);
        }
    }

    @SuppressWarnings("BusyWait")
    static final class IdServiceConnection implements ServiceConnection {
        /**
         * A capacity of one hands the single IBinder from the connection callback to the thread
         * waiting in bindOaidService.
         */
        final LinkedBlockingQueue<IBinder> binderQueue;
        /**
         * Wait limit for the binder in ms, set to 2000 by the constructor.
         */
        long timeoutMs;
        boolean bound;

        public IdServiceConnection() {
            this.bound = false;
            this.binderQueue = new LinkedBlockingQueue<IBinder>(1);
            this.timeoutMs = 2000;
        }

        @Override
        public final void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // If put is interrupted the binder is dropped, and the waiting thread runs into
                // its timeout.
                this.binderQueue.put(service);
            } catch (InterruptedException ignored) {
            }
        }

        @Override
        public final void onServiceDisconnected(ComponentName arg0) {
            // noop
        }
    }

    // Minimal hand-written Binder client. Each call writes an interface token and transacts
    // synchronously with a fixed code. It then lets readException rethrow any error the service
    // reported, and only after that reads the reply value.
    static final class IdServiceProxy implements IInterface {
        private final IBinder remote;

        public IdServiceProxy(IBinder remote) {
            this.remote = remote;
        }

        public final String getOaid()
                throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String result;
            try {
                data.writeInterfaceToken(
                        decryptChars(new char[]{},
                                ""));
                // Code FIRST_CALL_TRANSACTION selects the service's first method, and flag 0 waits
                // for the reply.
                remote.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                result = reply.readString();
            } finally {
                // Both Parcels go back to the pool in finally, reply then data, even when transact
                // or readException throws.
                reply.recycle();
                data.recycle();
            }

            return result;
        }

        public final boolean isLimitTrackingEnabled()
                throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
                // This char table becomes the interface token through decryptChars right before it
                // is written.
                char[] cs = {
                        0xb8, 0xbb, 0x8a, 0x9c, 0x93, 0xe3, 0x29, 0xa2, 0x6a,
                        0xdb, 0x58, 0x1c, 0x29, 0xaa, 0x9b, 0x82, 0xd2, 0xc2,
                        0x51, 0x72, 0x7a, 0xec, 0x28, 0xdd, 0x7a, 0xdb, 0xe3,
                        0x14, 0xd2, 0x64, 0x29, 0xa4, 0x9, 0x9b, 0x52, 0x9c,
                        0x4a, 0xa3, 0xf8, 0x84, 0x11, 0xa4, 0x3a, 0x73, 0xf9,
                        0x2a, 0xc9, 0x17, 0x34, 0x5a, 0xea, 0x33, 0x31, 0x44,
                        0x29, 0xe3, 0x9, 0x7c, 0x73, 0xe6, 0x6a, 0xbf, 0x79,
                        0xe4, 0x71, 0x23, 0xb9, 0xf3
                };
                _data.writeInterfaceToken(decryptChars(cs, ""));
                // The int 1 is the only argument of the second method, written after the token.
                _data.writeInt(1);
                remote.transact(IBinder.FIRST_CALL_TRANSACTION + 1, _data, _reply, 0);
                _reply.readException();
                // Any nonzero int counts as true.
                result = _reply.readInt() != 0;
            } finally {
                _reply.recycle();
                _data.recycle();
            }

            return result;
        }

        @Override
        public final IBinder asBinder() {
            return remote;
        }
    }
}

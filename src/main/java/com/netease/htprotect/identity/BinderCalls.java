package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The parcel work of the ID service proxies: writes the interface token and the arguments, transacts,
 * then reads the service's exception and its answer. Each proxy's token is its own interface's name
 * (the vendors' names are among the project's hidden strings).
 */
final class BinderCalls {

    static String readString(IBinder remote, String descriptor, int code, String... args)
            throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            for (String arg : args) {
                data.writeString(arg);
            }
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readString();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    static boolean readBoolean(IBinder remote, String descriptor, int code) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply.readInt() != 0;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }

    static void sendBinder(IBinder remote, String descriptor, int code, IBinder arg) throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken(descriptor);
            data.writeStrongBinder(arg);
            remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}

package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link BinderIdReader} binds it: {@link #getId} answers the device ID.
 */
interface IdServiceProxy2 {

    String getId() throws RemoteException;

    /** Calls the service behind a binder. */
    final class Proxy {
        static final String DESCRIPTOR = IdServiceProxy2.class.getName();

        static IdServiceProxy2 asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdServiceProxy2() {
                @Override
                public String getId() throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION);
                }
            };
        }
    }
}

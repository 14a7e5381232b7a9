package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link ClassNameIdReader} binds it: {@link #getId} answers the device ID.
 */
interface AltIdServiceProxy {

    String getId() throws RemoteException;

    /** Calls the service behind a binder. */
    final class Proxy {
        static final String DESCRIPTOR = AltIdServiceProxy.class.getName();

        static AltIdServiceProxy asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new AltIdServiceProxy() {
                @Override
                public String getId() throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION);
                }
            };
        }
    }
}

package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link ServiceIdReader2} binds it: {@link #getIdValue} answers the device ID.
 */
interface IdServiceV1 {

    String getIdValue() throws RemoteException;

    /** Calls the service behind a binder. */
    final class Stub {
        static final String DESCRIPTOR = IdServiceV1.class.getName();

        static IdServiceV1 fromBinder(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdServiceV1() {
                @Override
                public String getIdValue() throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION);
                }
            };
        }
    }
}

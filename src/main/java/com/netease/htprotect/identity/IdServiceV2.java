package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link ComponentIdReader} binds it: {@link #getIdValue} answers the device ID.
 */
interface IdServiceV2 {

    String getIdValue() throws RemoteException;

    /** Calls the service behind a binder. */
    final class Stub {
        static final String DESCRIPTOR = IdServiceV2.class.getName();

        static IdServiceV2 fromBinder(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdServiceV2() {
                @Override
                public String getIdValue() throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION);
                }
            };
        }
    }
}

package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link ServiceIdReader} binds it: {@link #readId} answers the device ID.
 */
interface IdService {

    String readId() throws RemoteException;

    /** Calls the service behind a binder. */
    final class Stub {
        static final String DESCRIPTOR = IdService.class.getName();

        static IdService asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdService() {
                @Override
                public String readId() throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION);
                }
            };
        }
    }
}

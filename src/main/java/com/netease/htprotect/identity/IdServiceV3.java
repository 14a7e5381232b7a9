package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link PackageIdReader} binds it: {@link #getIdForPackage} answers the
 * device ID for the asking package.
 */
interface IdServiceV3 {

    String getIdForPackage(String packageName) throws RemoteException;

    /** Calls the service behind a binder. */
    final class Stub {
        static final String DESCRIPTOR = IdServiceV3.class.getName();

        static IdServiceV3 fromBinder(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdServiceV3() {
                @Override
                public String getIdForPackage(String packageName) throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION, packageName);
                }
            };
        }
    }
}

package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * The ID service {@link DeviceIdProvider} binds: {@link #getValue} answers the device ID and
 * {@link #getFlag} the flag that goes with it.
 */
interface IdServiceInfo {

    String getValue() throws RemoteException;

    boolean getFlag() throws RemoteException;

    /** Calls the service behind a binder. */
    final class Stub {
        static final String DESCRIPTOR = IdServiceInfo.class.getName();

        static IdServiceInfo asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdServiceInfo() {
                @Override
                public String getValue() throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION);
                }

                @Override
                public boolean getFlag() throws RemoteException {
                    return BinderCalls.readBoolean(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION + 1);
                }
            };
        }
    }
}

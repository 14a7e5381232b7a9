package com.netease.htprotect.identity;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link SettingsIdReader} binds it: the service answers the device ID and
 * its flag through the callbacks registered with it.
 */
interface IdServiceV4 {

    void registerIdCallback(Callback callback) throws RemoteException;

    void registerFlagCallback(Callback callback) throws RemoteException;

    /** Receives one value from the service: the ID, or the flag as "true" / "false". */
    abstract class Callback extends Binder {
        static final String DESCRIPTOR = Callback.class.getName();

        abstract void onResult(String value);

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != FIRST_CALL_TRANSACTION) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            onResult(data.readString());
            if (reply != null) {
                reply.writeNoException();
            }
            return true;
        }
    }

    /** Calls the service behind a binder. */
    final class Stub {
        static final String DESCRIPTOR = IdServiceV4.class.getName();

        static IdServiceV4 fromBinder(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdServiceV4() {
                @Override
                public void registerIdCallback(Callback callback) throws RemoteException {
                    BinderCalls.sendBinder(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION, callback);
                }

                @Override
                public void registerFlagCallback(Callback callback) throws RemoteException {
                    BinderCalls.sendBinder(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION + 1, callback);
                }
            };
        }
    }
}

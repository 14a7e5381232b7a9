package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link ComponentIdReader2} binds it: {@link #lookup} answers the device ID for the asking
 * package, its signature hash and the kind of ID asked for.
 */
interface IdLookupStub {

    String lookup(String packageName, String signatureHash, String kind) throws RemoteException;

    /** Calls the service behind a binder. */
    final class Proxy {
        static final String DESCRIPTOR = IdLookupStub.class.getName();

        static IdLookupStub asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdLookupStub() {
                @Override
                public String lookup(String packageName, String signatureHash, String kind) throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION,
                            packageName, signatureHash, kind);
                }
            };
        }
    }
}

package com.netease.htprotect.identity;

import android.os.IBinder;
import android.os.RemoteException;

/**
 * A vendor's ID service as {@link ComponentIdReaderB} binds it: {@link #lookup} answers the device ID for the asking
 * package, its signature hash and the kind of ID asked for.
 */
interface IdLookupStubB {

    String lookup(String packageName, String signatureHash, String kind) throws RemoteException;

    /** Calls the service behind a binder. */
    final class Proxy {
        static final String DESCRIPTOR = IdLookupStubB.class.getName();

        static IdLookupStubB asInterface(final IBinder remote) {
            if (remote == null) {
                return null;
            }
            return new IdLookupStubB() {
                @Override
                public String lookup(String packageName, String signatureHash, String kind) throws RemoteException {
                    return BinderCalls.readString(remote, DESCRIPTOR, IBinder.FIRST_CALL_TRANSACTION,
                            packageName, signatureHash, kind);
                }
            };
        }
    }
}

/*
 * Client side of a Binder interface with one call that returns an identifier string.
 * Stub.asInterface returns the object itself when it is in this process and otherwise wraps the
 * binder in a Proxy. Proxy.getOAID writes an interface token, runs a blocking transact with code 1
 * and reads a string. If transact returns false and Proxy.sDefaultImpl is set, the default object
 * answers instead.
 */
package com.vivo.mobilead.udid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public interface IUdidService extends IInterface {
    String getOAID() throws RemoteException;

    public static abstract class Stub extends Binder implements IUdidService {
        public Stub() {
        }

        /**
         * A null binder yields null; otherwise the result is never null.
         */
        public static IUdidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                // Here the descriptor is produced by Base64Decryptor, while getOAID writes a token
                // from XorDecoder.
                IInterface localInterface = binder.queryLocalInterface(Base64Decryptor.decryptString(new byte[]{}, 95));
                return (IUdidService)(localInterface != null && localInterface instanceof IUdidService ? (IUdidService)localInterface : new com.vivo.mobilead.udid.IUdidService.Stub.Proxy(binder));
            }
        }

        /**
         * Null unless some caller assigns Proxy.sDefaultImpl.
         */
        public static IUdidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IUdidService {
            private IBinder mRemote;
            /**
             * Shared static fallback, consulted only when transact returns false.
             */
            public static IUdidService sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Both parcels are recycled in finally, which also runs on the early return
                // through the default implementation.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 129));
                    // Flag 0 makes this a blocking two-way call with transaction code 1.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (!_status && IUdidService.Stub.getDefaultImpl() != null) {
                        return IUdidService.Stub.getDefaultImpl().getOAID();
                    }

                    // Reads the exception header first and rethrows any remote failure before the
                    // string is read.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }
}

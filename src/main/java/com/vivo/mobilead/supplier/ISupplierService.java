/*
 * Client side of a Binder interface that asks a remote service for an id string and a support
 * flag. Stub.asInterface returns the object itself when it lives in this process and otherwise
 * wraps the binder in a Proxy. Each Proxy method fills a request Parcel with an interface token
 * and runs a blocking transact, getId with code 1 and isSupported with code 2. When transact
 * returns false and a static default implementation is set, the call is passed to that default
 * instead of reading the reply.
 */
package com.vivo.mobilead.supplier;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.codec.XorDecoder;

public interface ISupplierService extends IInterface{

    String getId() throws RemoteException;

    boolean isSupported() throws RemoteException;

    /**
     * Only static helpers and the nested Proxy live here; no transaction handling is defined on
     * the stub.
     */
    abstract class Stub extends Binder implements ISupplierService{
        public static ISupplierService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                // The descriptor that is looked up is decoded by XorDecoder at call time.
                IInterface localInterface = iBinder.queryLocalInterface(XorDecoder.decode(new byte[]{}, 204));
                // A matching local object skips marshalling entirely; any other case gets a fresh
                // Proxy.
                return (ISupplierService)(localInterface != null && localInterface instanceof ISupplierService ? (ISupplierService)localInterface : new Proxy(iBinder));
            }
        }

        /**
         * Returns the shared fallback, which stays null until some caller assigns
         * Proxy.sDefaultImpl.
         */
        public static ISupplierService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements ISupplierService{

            /**
             * Shared by all Proxy instances and read only after a transact that returns false.
             */
            public static ISupplierService sDefaultImpl;
            private IBinder mRemote;

            public Proxy(IBinder remote){
                mRemote = remote;
            }

            @Override
            public boolean isSupported() throws RemoteException {
                // The request and reply parcels are both recycled in the finally block, on the
                // fallback path as well.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                // Stays false if the finally block is reached through an exception, though in that
                // case the exception propagates and nothing is returned.
                boolean success = false;

                try {
                    // The interface token for this call is held as a byte table and decoded by
                    // XorDecoder with the argument 56.
                    byte[] bytes = new byte[53];
                    bytes[0] = 91;
                    bytes[1] = 52;
                    bytes[2] = 89;
                    bytes[3] = 119;
                    bytes[4] = 2;
                    bytes[5] = 109;
                    bytes[6] = 9;
                    bytes[7] = 96;
                    bytes[8] = 19;
                    bytes[9] = 61;
                    bytes[10] = 82;
                    bytes[11] = 34;
                    bytes[12] = 71;
                    bytes[13] = 41;
                    bytes[14] = 77;
                    bytes[15] = 40;
                    bytes[16] = 94;
                    bytes[17] = 55;
                    bytes[18] = 84;
                    bytes[19] = 49;
                    bytes[20] = 31;
                    bytes[21] = 126;
                    bytes[22] = 23;
                    bytes[23] = 115;
                    bytes[24] = 31;
                    bytes[25] = 49;
                    bytes[26] = 126;
                    bytes[27] = 14;
                    bytes[28] = 107;
                    bytes[29] = 5;
                    bytes[30] = 65;
                    bytes[31] = 36;
                    bytes[32] = 82;
                    bytes[33] = 59;
                    bytes[34] = 88;
                    bytes[35] = 61;
                    bytes[36] = 116;
                    bytes[37] = 16;
                    bytes[38] = 117;
                    bytes[39] = 27;
                    bytes[40] = 111;
                    bytes[41] = 6;
                    bytes[42] = 96;
                    bytes[43] = 9;
                    bytes[44] = 108;
                    bytes[45] = 30;
                    bytes[46] = 77;
                    bytes[47] = 40;
                    bytes[48] = 90;
                    bytes[49] = 44;
                    bytes[50] = 69;
                    bytes[51] = 38;
                    bytes[52] = 67;
                    data.writeInterfaceToken(XorDecoder.decode(bytes, 56));
                    // Code 2 picks the support query on the remote side; a return of false means
                    // the transaction was not handled.
                    boolean _status = this.mRemote.transact(2, data, reply, 0);
                    if (!_status && ISupplierService.Stub.getDefaultImpl() != null) {
                        return ISupplierService.Stub.getDefaultImpl().isSupported();
                    } else {
                        // Must come before readInt, because the reply starts with the exception
                        // header the remote wrote.
                        reply.readException();
                        // Any nonzero int means supported; for example, 1 gives true and 0 gives
                        // false.
                        success = reply.readInt() != 0;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return success;
            }

            @Override
            public String getId() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    // Unlike isSupported, the token is decoded from an inline array.
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 139));
                    // Code 1 selects the id request.
                    boolean _status = this.mRemote.transact(1, _data, _reply, 0);
                    if (!_status && ISupplierService.Stub.getDefaultImpl() != null) {
                        return ISupplierService.Stub.getDefaultImpl().getId();
                    }

                    _reply.readException();
                    // The remote string is passed back as written, so a null string from the
                    // service arrives as null.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public IBinder asBinder() {
                // Hands back the wrapped remote binder so callers can, for example, attach death
                // listeners.
                return mRemote;
            }
        }

    }
}

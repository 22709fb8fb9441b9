/*
 * Client side of a Binder interface with two calls, one returning an identifier string and one
 * returning a support flag. Stub.asInterface turns an IBinder into an IOaidService: the object
 * itself when it lives in this process, otherwise a Proxy around the binder. Each Proxy call
 * writes an interface token into a Parcel and runs a synchronous transact with its own code. It
 * then reads the reply, or hands the call to a static default implementation when transact returns
 * false.
 */
package com.vivo.mobilead.oaid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public interface IOaidService extends IInterface {
    /**
     * Sent by Proxy as transaction code 3; the reply carries a string after the exception header.
     */
    String getOAID() throws RemoteException;

    /**
     * Sent by Proxy as transaction code 1; the reply carries an int, and any nonzero value means
     * true.
     */
    boolean isSupport() throws RemoteException;

    /**
     * Adds no onTransact here, so this class supplies only the static lookup helpers and the
     * nested Proxy.
     */
    public static abstract class Stub extends Binder implements IOaidService {
        public Stub() {
        }

        /**
         * A null binder gives null rather than a Proxy; callers must check for it.
         */
        public static IOaidService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            } else {
                IInterface localInterface = binder.queryLocalInterface(XorDecoder.decode(new byte[]{}, 184));
                // A local object of the wrong type falls through to a Proxy; a new Proxy is built
                // on each call and none is cached.
                return (IOaidService)(localInterface != null && localInterface instanceof IOaidService ? (IOaidService)localInterface : new Proxy(binder));
            }
        }

        /**
         * Null unless some caller has set Proxy.sDefaultImpl; the Proxy methods consult it only
         * after a failed transact.
         */
        public static IOaidService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IOaidService {
            /**
             * The remote binder that each call transacts on; asBinder returns it unchanged.
             */
            private IBinder mRemote;
            /**
             * Static and shared by every Proxy of this interface, and used only as a fallback when
             * transact returns false.
             */
            public static IOaidService sDefaultImpl;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                // Both parcels come from the platform pool and are handed back in the finally
                // block, even on the early fallback return.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean success = false;

                try {
                    // The descriptor for this call is kept as a byte table and decoded at call
                    // time by Base64Decryptor.
                    final byte[] bytes = new byte[65];
                    bytes[0] = 72;
                    bytes[1] = 51;
                    bytes[2] = 65;
                    bytes[3] = 100;
                    bytes[4] = 77;
                    bytes[5] = 49;
                    bytes[6] = 73;
                    bytes[7] = 104;
                    bytes[8] = 86;
                    bytes[9] = 67;
                    bytes[10] = 99;
                    bytes[11] = 74;
                    bytes[12] = 90;
                    bytes[13] = 66;
                    bytes[14] = 100;
                    bytes[15] = 50;
                    bytes[16] = 87;
                    bytes[17] = 65;
                    bytes[18] = 116;
                    bytes[19] = 43;
                    bytes[20] = 68;
                    bytes[21] = 110;
                    bytes[22] = 52;
                    bytes[23] = 83;
                    bytes[24] = 100;
                    bytes[25] = 120;
                    bytes[26] = 112;
                    bytes[27] = 47;
                    bytes[28] = 69;
                    bytes[29] = 87;
                    bytes[30] = 85;
                    bytes[31] = 69;
                    bytes[32] = 100;
                    bytes[33] = 103;
                    bytes[34] = 57;
                    bytes[35] = 76;
                    bytes[36] = 65;
                    bytes[37] = 107;
                    bytes[38] = 90;
                    bytes[39] = 111;
                    bytes[40] = 73;
                    bytes[41] = 87;
                    bytes[42] = 85;
                    bytes[43] = 77;
                    bytes[44] = 97;
                    bytes[45] = 67;
                    bytes[46] = 108;
                    bytes[47] = 65;
                    bytes[48] = 74;
                    bytes[49] = 69;
                    bytes[50] = 103;
                    bytes[51] = 66;
                    bytes[52] = 98;
                    bytes[53] = 120;
                    bytes[54] = 116;
                    bytes[55] = 43;
                    bytes[56] = 68;
                    bytes[57] = 71;
                    bytes[58] = 111;
                    bytes[59] = 76;
                    bytes[60] = 97;
                    bytes[61] = 65;
                    bytes[62] = 48;
                    bytes[63] = 61;
                    bytes[64] = 10;
                    data.writeInterfaceToken(Base64Decryptor.decryptString(bytes, 124));
                    // Flag 0 makes this a blocking two-way call, so the reply parcel is filled
                    // before transact returns.
                    boolean _status = this.mRemote.transact(1, data, reply, 0);
                    if (!_status && com.vivo.mobilead.oaid.IOaidService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.IOaidService.Stub.getDefaultImpl().isSupport();
                    } else {
                        // Rethrows any exception the remote side wrote, so the reply value is read
                        // only after a clean header.
                        reply.readException();
                        // For example, a reply int of 1 or -1 gives true, and 0 gives false.
                        success = reply.readInt() != 0;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return success;
            }

            @Override
            public String getOAID() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    // The token here comes from XorDecoder over an inline array rather than from
                    // the byte table used by isSupport.
                    _data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 1));
                    // Code 3 must match the code the remote service handles for this call, since
                    // the Proxy has no other way to pick it.
                    boolean _status = this.mRemote.transact(3, _data, _reply, 0);
                    if (!_status && com.vivo.mobilead.oaid.IOaidService.Stub.getDefaultImpl() != null) {
                        return com.vivo.mobilead.oaid.IOaidService.Stub.getDefaultImpl().getOAID();
                    }

                    _reply.readException();
                    // The string is returned as the remote wrote it, so it may be null if the
                    // service wrote a null string.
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

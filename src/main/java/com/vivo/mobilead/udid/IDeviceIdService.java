/*
 * Client side of a Binder interface that fetches an identifier string and a support flag from
 * another process. Stub.asInterface picks between the object itself when it is in this process and
 * a Proxy wrapping the binder. Each Proxy call writes an interface token, runs a blocking transact
 * (code 1 for getOAID, code 3 for isSupport) and reads the reply after its exception header. If
 * transact returns false and Proxy.sDefaultImpl is set, the call goes to that default object
 * instead.
 */
package com.vivo.mobilead.udid;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.codec.Base64Decryptor;
import app.util.codec.XorDecoder;

public interface IDeviceIdService extends IInterface{

    /**
     * The Proxy sends this as transaction code 1.
     */
    String getOAID() throws RemoteException;

    /**
     * The Proxy sends this as transaction code 3, and the reply int is turned into a boolean.
     */
    boolean isSupport() throws RemoteException;

    /**
     * Only the static lookup helpers and the Proxy are defined on this stub.
     */
    abstract class Stub extends Binder implements IDeviceIdService{
        public Stub(){
        }

        /**
         * Returns null for a null binder, so callers must handle a missing service.
         */
        public static IDeviceIdService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface localInterface = iBinder.queryLocalInterface(XorDecoder.decode(new byte[]{}, 227));
                // When the local lookup fails or yields another type, a new Proxy is created on
                // each call.
                return (IDeviceIdService)(localInterface != null && localInterface instanceof IDeviceIdService ? (IDeviceIdService)localInterface : new Proxy(iBinder));
            }
        }

        /**
         * Null until code elsewhere sets Proxy.sDefaultImpl, and read only on the fallback path of
         * a failed transact.
         */
        public static IDeviceIdService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        public static class Proxy implements IDeviceIdService{

            /**
             * The binder every transact goes through, fixed at construction.
             */
            private IBinder mRemote;
            /**
             * Static, so one fallback object is shared across all Proxy instances of this
             * interface.
             */
            public static IDeviceIdService sDefaultImpl;

            public Proxy(IBinder remote){
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public String getOAID() throws RemoteException {
                // Pooled parcels that the finally block recycles, even when the default
                // implementation answers instead.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                String _result;
                try {
                    // The token for this call comes from XorDecoder at call time.
                    data.writeInterfaceToken(XorDecoder.decode(new byte[]{}, 187));
                    // Flag 0 means a synchronous call, so the reply is ready when this returns.
                    boolean _status = this.mRemote.transact(1, data, reply, 0);
                    if (!_status && IDeviceIdService.Stub.getDefaultImpl() != null) {
                        return IDeviceIdService.Stub.getDefaultImpl().getOAID();
                    }

                    // Rethrows a remote exception before the string is read, so a failure on the
                    // service side surfaces as an exception here.
                    reply.readException();
                    // May be null if the service wrote a null string.
                    _result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isSupport() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                // Returned only when the reply path runs; the fallback path returns the default's
                // answer directly.
                boolean success = false;

                try {
                    // The token for this call is stored as a byte table and decoded by
                    // Base64Decryptor with the argument 163.
                    byte[] bytes = new byte[57];
                    bytes[0] = 119;
                    bytes[1] = 75;
                    bytes[2] = 47;
                    bytes[3] = 67;
                    bytes[4] = 55;
                    bytes[5] = 74;
                    bytes[6] = 98;
                    bytes[7] = 106;
                    bytes[8] = 105;
                    bytes[9] = 113;
                    bytes[10] = 84;
                    bytes[11] = 65;
                    bytes[12] = 112;
                    bytes[13] = 100;
                    bytes[14] = 79;
                    bytes[15] = 54;
                    bytes[16] = 50;
                    bytes[17] = 98;
                    bytes[18] = 122;
                    bytes[19] = 86;
                    bytes[20] = 115;
                    bytes[21] = 99;
                    bytes[22] = 75;
                    bytes[23] = 110;
                    bytes[24] = 49;
                    bytes[25] = 97;
                    bytes[26] = 80;
                    bytes[27] = 75;
                    bytes[28] = 113;
                    bytes[29] = 99;
                    bytes[30] = 122;
                    bytes[31] = 105;
                    bytes[32] = 113;
                    bytes[33] = 43;
                    bytes[34] = 43;
                    bytes[35] = 75;
                    bytes[36] = 47;
                    bytes[37] = 74;
                    bytes[38] = 88;
                    bytes[39] = 50;
                    bytes[40] = 107;
                    bytes[41] = 47;
                    bytes[42] = 113;
                    bytes[43] = 101;
                    bytes[44] = 49;
                    bytes[45] = 55;
                    bytes[46] = 110;
                    bytes[47] = 78;
                    bytes[48] = 113;
                    bytes[49] = 78;
                    bytes[50] = 113;
                    bytes[51] = 56;
                    bytes[52] = 51;
                    bytes[53] = 98;
                    bytes[54] = 55;
                    bytes[55] = 98;
                    bytes[56] = 10;
                    data.writeInterfaceToken(Base64Decryptor.decryptString(bytes, 163));
                    // Code 3 selects the support query; false means the remote side did not handle
                    // this code.
                    boolean _status = this.mRemote.transact(3, data, reply, 0);
                    if(!_status && IDeviceIdService.Stub.getDefaultImpl() != null){
                        return IDeviceIdService.Stub.getDefaultImpl().isSupport();
                    }else{
                        reply.readException();
                        // Nonzero means supported; for example, 1 gives true and 0 gives false.
                        success = reply.readInt() != 0;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }

                return success;
            }
        }


    }
}

/*
 * Defines a two-method Binder interface that delivers an RPC outcome across processes, following
 * the standard AIDL stub and proxy layout. A receiver extends Stub. Its onTransact checks the
 * interface token, unmarshals a nullable ACDSRPCResponse or ACDSError according to the transaction
 * code, and calls the matching method. A sender gets a Proxy from asInterface, which flattens the
 * argument into a Parcel, makes a blocking transact, and then reads the possibly changed argument
 * back from the reply. Both sides have to agree on the descriptor, the codes and the presence-flag
 * layout, because the Parcel is read by position only.
 */
package com.taobao.acds.provider.aidl.rpc;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

public interface ACDSRPCCallback extends IInterface {
    /**
     * 成功的回调
     * @param response
     * @throws RemoteException
     */
    public void onSuccess(ACDSRPCResponse response) throws RemoteException;

    /**
     * 失败的回调
     * @param error
     * @throws RemoteException
     */
    public void onError(ACDSError error) throws RemoteException;

    public static abstract class Stub extends Binder implements ACDSRPCCallback {
        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback";
        /**
         * Each code has to match between Proxy and onTransact. The first value, 1, is
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_onSuccess = 1;
        static final int TRANSACTION_onError = 2;

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface in the same process return
            // this object.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process this returns the local Stub, so calls become direct Java calls with
         * no marshalling. Otherwise it wraps the binder in a Proxy. A null binder gives null.
         */
        public static ACDSRPCCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface localInterface = obj.queryLocalInterface(DESCRIPTOR);
            if (localInterface != null && localInterface instanceof ACDSRPCCallback) {
                return (ACDSRPCCallback) localInterface;
            }
            return new ACDSRPCCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // The system sends this code to ask which interface the binder implements.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onSuccess: {
                    // This throws SecurityException when the caller's interface token is not
                    // DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    ACDSRPCResponse _arg0 = null;
                    // The leading int is a presence flag written by Proxy: 0 means the argument
                    // was null, and any other value means a parcelled object follows.
                    if (0 != data.readInt()) {
                        _arg0 = ACDSRPCResponse.CREATOR.createFromParcel(data);
                    }
                    this.onSuccess(_arg0);
                    reply.writeNoException();
                    // The argument is written back after the call, so the caller can read any
                    // changes.
                    if (_arg0 != null) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // Uses the same flag, call and write-back layout as the success case.
                    ACDSError _arg0 = null;
                    if (0 != data.readInt()) {
                        _arg0 = ACDSError.CREATOR.createFromParcel(data);
                    }
                    this.onError(_arg0);
                    reply.writeNoException();
                    if (_arg0 != null) {
                        reply.writeInt(1);
                        _arg0.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
            }
            // Unknown codes go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ACDSRPCCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onSuccess(ACDSRPCResponse response) throws RemoteException {
                // Both parcels come from a pool and are recycled in finally, even when transact or
                // readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (response != null) {
                        _data.writeInt(1);
                        response.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a synchronous call that waits until the remote onTransact
                    // has written its reply.
                    mRemote.transact(Stub.TRANSACTION_onSuccess, _data, _reply, 0);
                    // This rethrows any exception the remote side recorded instead of
                    // writeNoException.
                    _reply.readException();
                    // The remote writes 1 here only for a non-null argument, and that argument
                    // came from this non-null response. readFromParcel has to consume exactly what
                    // the remote's writeToParcel produced.
                    if (0 != _reply.readInt()) {
                        response.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(ACDSError error) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if (error != null) {
                        _data.writeInt(1);
                        error.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                    if (0 != _reply.readInt()) {
                        error.readFromParcel(_reply);
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}

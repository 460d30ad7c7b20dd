/*
 * Reports the outcome of a write across a Binder boundary, with onSuccess carrying a writer
 * response and onError carrying an error object. Stub.asInterface turns a binder into a usable
 * callback: the local Stub itself when it lives in this process, otherwise a Proxy. Each Proxy
 * call writes a token, a presence marker and the argument, transacts synchronously, and copies any
 * returned fields back into the argument. Stub.onTransact performs the reverse steps and echoes
 * the argument after the call. Codes, descriptor and marker layout must stay identical on both
 * ends.
 */
package com.taobao.acds.provider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ACDSWriterCallback extends IInterface {

    /**
     * Implemented by the party that receives write results; construction attaches the descriptor
     * for local lookup.
     */
    public static abstract class Stub extends Binder implements ACDSWriterCallback {

        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.ACDSWriterCallback";
        /**
         * Method codes shared by Proxy and onTransact; both ends must use the same numbers for
         * each method.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        /**
         * Sends each call through mRemote; the only field is the remote binder.
         */
        private static class Proxy
                implements ACDSWriterCallback {

            private IBinder mRemote;

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.taobao.acds.provider.aidl.ACDSWriterCallback";
            }

            public void onError(ACDSError acdserror)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // Lets the receiving enforceInterface reject parcels written for a different
                    // interface.
                    parcel.writeInterfaceToken("com.taobao.acds.provider.aidl.ACDSWriterCallback");
                    // Marker 1 then fields for a present error, marker 0 alone for null.
                    if (acdserror != null) {
                        parcel.writeInt(1);
                        acdserror.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // Blocks until the remote side has run onError and written its reply.
                    mRemote.transact(Stub.TRANSACTION_onError, parcel, reply, 0);
                    // Any exception raised remotely is rethrown here before the reply's data is
                    // touched.
                    reply.readException();
                    // The receiver only sends the object back when it got a non-null one, so a
                    // nonzero marker means acdserror is non-null here.
                    if (reply.readInt() != 0)
                        acdserror.readFromParcel(reply);
                } finally {
                    // Returns both parcels to the pool whether or not the call threw.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Mirrors onError with the success code and a writer response as argument.
             */
            public void onSuccess(ACDSWriterResponse acdswriterresponse)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.taobao.acds.provider.aidl.ACDSWriterCallback");
                    if (acdswriterresponse != null) {
                        parcel.writeInt(1);
                        acdswriterresponse.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSuccess, parcel, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0)
                        acdswriterresponse.readFromParcel(reply);
                } finally {
                    reply.recycle();
                    parcel.recycle();
                }
            }

            Proxy(IBinder ibinder) {
                mRemote = ibinder;
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * A null binder yields null, and a same-process Stub comes back without wrapping, so calls
         * run directly. Anything else is wrapped in a new Proxy.
         */
        public static ACDSWriterCallback asInterface(IBinder ibinder) {
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.taobao.acds.provider.aidl.ACDSWriterCallback");
            if (iinterface != null && (iinterface instanceof ACDSWriterCallback))
                return (ACDSWriterCallback) iinterface;
            else
                return new Proxy(ibinder);
        }

        /**
         * Returns true for handled codes; any code it does not recognise is passed to Binder's
         * default implementation.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
                throws RemoteException {
            ACDSError acdserror = null;
            switch (code) {
                default:
                    return super.onTransact(code, parcel, reply, flags);

                // interface descriptor query
                case 1598968902:
                    reply.writeString("com.taobao.acds.provider.aidl.ACDSWriterCallback");
                    return true;

                case TRANSACTION_onSuccess:
                    // Fails the call if the incoming token is not this interface's descriptor.
                    parcel.enforceInterface("com.taobao.acds.provider.aidl.ACDSWriterCallback");
                    ACDSWriterResponse acdswriterresponse;
                    // Marker 0 means the sender passed null; otherwise CREATOR rebuilds the
                    // response from the following fields.
                    if (parcel.readInt() != 0)
                        acdswriterresponse = ACDSWriterResponse.CREATOR.createFromParcel(parcel);
                    else
                        acdswriterresponse = null;
                    onSuccess(acdswriterresponse);
                    // Written before any data, since the Proxy reads the exception status first.
                    reply.writeNoException();
                    if (acdswriterresponse != null) {
                        reply.writeInt(1);
                        // The response goes back so the proxy can copy it into its argument.
                        acdswriterresponse.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_onError:
                    parcel.enforceInterface("com.taobao.acds.provider.aidl.ACDSWriterCallback");
                    // Without a marker the error stays null and onError receives null.
                    if (parcel.readInt() != 0)
                        acdserror = ACDSError.CREATOR.createFromParcel(parcel);
                    onError(acdserror);
                    reply.writeNoException();
                    // The reply layout is marker then fields, matching Proxy.onError's read.
                    if (acdserror != null) {
                        reply.writeInt(1);
                        acdserror.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
            }
        }

        public Stub() {
            // Lets queryLocalInterface in the same process return this object.
            attachInterface(this, "com.taobao.acds.provider.aidl.ACDSWriterCallback");
        }
    }

    /**
     * The error may be null; fields changed here reach a remote caller through the reply.
     */
    public abstract void onError(ACDSError acdserror)
            throws RemoteException;

    public abstract void onSuccess(ACDSWriterResponse acdswriterresponse)
            throws RemoteException;
}

/*
 * Delivers the outcome of a read across a Binder boundary: either onSuccess with a reader response
 * or onError with an error object. Callers obtain an implementation through Stub.asInterface. A
 * Stub in the same process is handed back directly; otherwise a Proxy wraps the remote binder. The
 * Proxy packs the argument into a Parcel and calls transact with a method code. Stub.onTransact
 * unpacks it, runs the abstract method, then writes the argument back so the Proxy can copy any
 * changes into the caller's object. Both sides must agree on the descriptor, the codes and the
 * null-marker layout.
 */
package com.taobao.acds.provider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface ACDSReaderCallback extends IInterface {

    /**
     * Receiving side. Subclasses implement onError and onSuccess, and the constructor registers
     * the object so a same-process lookup finds it.
     */
    public static abstract class Stub extends Binder implements ACDSReaderCallback {

        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.ACDSReaderCallback";
        /**
         * The codes must match between Proxy.transact and onTransact, or calls land on the wrong
         * method or on Binder's default handling.
         */
        static final int TRANSACTION_onError = 2;
        static final int TRANSACTION_onSuccess = 1;

        private static class Proxy
                implements ACDSReaderCallback {

            private IBinder mRemote;

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.taobao.acds.provider.aidl.ACDSReaderCallback";
            }

            public void onError(ACDSError acdserror)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // enforceInterface on the receiving side checks this token, and a mismatch
                    // makes the call fail there.
                    parcel.writeInterfaceToken("com.taobao.acds.provider.aidl.ACDSReaderCallback");
                    // A leading int marks presence: 1 followed by the object's fields, or 0 alone
                    // for null, so the receiver rebuilds null as null.
                    if (acdserror != null) {
                        parcel.writeInt(1);
                        acdserror.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    // Flags 0 makes the call synchronous, blocking until the remote onTransact has
                    // filled the reply.
                    mRemote.transact(Stub.TRANSACTION_onError, parcel, reply, 0);
                    // Rethrows here any exception the remote side recorded, before any result data
                    // is read.
                    reply.readException();
                    // A nonzero marker means the argument came back, and its fields overwrite the
                    // caller's object; the receiver sends it back only when a non-null argument
                    // was sent.
                    if (reply.readInt() != 0)
                        acdserror.readFromParcel(reply);
                } finally {
                    // Recycling in finally returns both pooled parcels even when transact or
                    // readException throws.
                    reply.recycle();
                    parcel.recycle();
                }
            }

            /**
             * Same layout as onError, with the success code and a response argument.
             */
            public void onSuccess(ACDSReaderResponse acdsreaderresponse)
                    throws RemoteException {
                Parcel parcel = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    parcel.writeInterfaceToken("com.taobao.acds.provider.aidl.ACDSReaderCallback");
                    if (acdsreaderresponse != null) {
                        parcel.writeInt(1);
                        acdsreaderresponse.writeToParcel(parcel, 0);
                    } else {
                        parcel.writeInt(0);
                    }
                    mRemote.transact(Stub.TRANSACTION_onSuccess, parcel, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0)
                        acdsreaderresponse.readFromParcel(reply);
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
         * Null binder gives null; a same-process Stub is returned as is, so calls skip parceling;
         * any other binder gets a new Proxy.
         */
        public static ACDSReaderCallback asInterface(IBinder ibinder) {
            if (ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.taobao.acds.provider.aidl.ACDSReaderCallback");
            if (iinterface != null && (iinterface instanceof ACDSReaderCallback))
                return (ACDSReaderCallback) iinterface;
            else
                return new Proxy(ibinder);
        }

        /**
         * Known codes return true to mark the call handled; unknown ones fall through to Binder's
         * default handling.
         */
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
                throws RemoteException {
            ACDSError acdserror = null;
            switch (code) {
                default:
                    return super.onTransact(code, parcel, reply, flags);

                // interface descriptor query
                case 1598968902:
                    reply.writeString("com.taobao.acds.provider.aidl.ACDSReaderCallback");
                    return true;

                case TRANSACTION_onSuccess:
                    // Throws if the sender's token differs, so a parcel meant for another
                    // interface is not misread.
                    parcel.enforceInterface("com.taobao.acds.provider.aidl.ACDSReaderCallback");
                    ACDSReaderResponse acdsreaderresponse;
                    // Mirrors the Proxy's presence marker: 0 gives null, nonzero rebuilds the
                    // object through CREATOR.
                    if (parcel.readInt() != 0)
                        acdsreaderresponse = ACDSReaderResponse.CREATOR.createFromParcel(parcel);
                    else
                        acdsreaderresponse = null;
                    onSuccess(acdsreaderresponse);
                    // The status goes first, because the Proxy calls readException before reading
                    // the marker.
                    reply.writeNoException();
                    if (acdsreaderresponse != null) {
                        reply.writeInt(1);
                        // Echoes the possibly changed response back to the proxy.
                        acdsreaderresponse.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;

                case TRANSACTION_onError:
                    parcel.enforceInterface("com.taobao.acds.provider.aidl.ACDSReaderCallback");
                    // When the marker is 0, acdserror keeps the null it was declared with.
                    if (parcel.readInt() != 0)
                        acdserror = ACDSError.CREATOR.createFromParcel(parcel);
                    onError(acdserror);
                    reply.writeNoException();
                    // Marker then fields, matching what Proxy.onError reads back.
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
            // Binds the descriptor to this object, so asInterface in the same process returns it
            // without a Proxy.
            attachInterface(this, "com.taobao.acds.provider.aidl.ACDSReaderCallback");
        }
    }

    /**
     * Runs on the receiving side with a possibly null error; a remote caller sees changes made to
     * it.
     */
    public abstract void onError(ACDSError acdserror)
            throws RemoteException;

    public abstract void onSuccess(ACDSReaderResponse acdsreaderresponse)
            throws RemoteException;
}

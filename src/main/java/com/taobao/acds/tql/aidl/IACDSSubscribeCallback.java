/*
 * Defines a Binder callback for a subscription outcome, with onSuccess carrying an
 * ACDSSubscribeResponse and onError an ACDSError. Stub is the receiving side: onTransact checks
 * the interface token, then dispatches on codes 1 and 2. Proxy is the sending side, obtained
 * through asInterface when the binder belongs to another process. For each call it writes a
 * presence flag and the object, sends the transaction and blocks until it returns, then reads the
 * possibly modified object back into the caller's instance.
 */
package com.taobao.acds.tql.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

public interface IACDSSubscribeCallback extends IInterface {
	public static abstract class Stub extends Binder implements IACDSSubscribeCallback {
		private static final String DESCRIPTOR = "com.taobao.acds.tql.aidl.IACDSSubscribeCallback";
		static final int TRANSACTION_onSuccess = 1;
		static final int TRANSACTION_onError = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * In-process callers get the Stub itself and skip marshalling; a null binder gives null.
		 */
		public static IACDSSubscribeCallback asInterface(IBinder binder) {
			IACDSSubscribeCallback callback = null;
			if (binder == null) {				
				callback = null;
			} else {
				IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
				if (localInterface == null || !(localInterface instanceof IACDSSubscribeCallback))
					 callback = new Proxy(binder);
				else callback = (IACDSSubscribeCallback) localInterface;
			}
			return callback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
				throws RemoteException {
			boolean success = false;
			switch (code) {
			// Answers the platform's descriptor query for this binder.
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				success = true;
				break;
			case TRANSACTION_onSuccess:
				data.enforceInterface(DESCRIPTOR);
				ACDSSubscribeResponse response = null;
				// A 0 flag means the caller passed null, so the implementer receives null.
				if (0 != data.readInt())
					response = ACDSSubscribeResponse.CREATOR.createFromParcel(data);
				onSuccess(response);
				reply.writeNoException();
				if (response != null) {
					reply.writeInt(1);
					// PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a
					// result.
					response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else
					reply.writeInt(0);
				success = true;
				break;
			case TRANSACTION_onError:
				data.enforceInterface(DESCRIPTOR);
				ACDSError error = null;
				if (0 != data.readInt())
					error = ACDSError.CREATOR.createFromParcel(data);
				onError(error);
				reply.writeNoException();
				if (error != null) {
					reply.writeInt(1);
					error.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else
					reply.writeInt(0);
				success = true;
				break;
			default:
				// Codes other than these fall through to Binder's default handling.
				success = super.onTransact(code, data, reply, flags);
			}
			return success;
		}

		private static class Proxy implements IACDSSubscribeCallback {
			private IBinder mRemote;

			Proxy(IBinder binder) {
				mRemote = binder;
			}

			public IBinder asBinder() {
				return mRemote;
			}

			public String getInterfaceDescriptor() {
				return DESCRIPTOR;
			}

			public void onSuccess(ACDSSubscribeResponse response) throws RemoteException {
				Parcel parcele = Parcel.obtain();
				Parcel parcelr = Parcel.obtain();
				// Both parcels come from the pool and go back to it in finally, whatever happens.
				try {
					parcele.writeInterfaceToken(DESCRIPTOR);
					if (response != null) {
						parcele.writeInt(1);
						response.writeToParcel(parcele, 0);
					} else
						parcele.writeInt(0);
					mRemote.transact(TRANSACTION_onSuccess, parcele, parcelr, 0);
					// Rethrows here any exception the callee reported in the reply.
					parcelr.readException();
					// A 1 flag means the Stub wrote the object back; it is read into the caller's
					// response instance.
					if (0 != parcelr.readInt())
						response.readFromParcel(parcelr);
				} finally {
					parcelr.recycle();
					parcele.recycle();
				}
			}

			public void onError(ACDSError error) throws RemoteException {
				Parcel parcele = Parcel.obtain();
				Parcel parcelr = Parcel.obtain();
				try {
					parcele.writeInterfaceToken(DESCRIPTOR);
					if (error != null) {
						parcele.writeInt(1);
						error.writeToParcel(parcele, 0);
					} else
						parcele.writeInt(0);
					mRemote.transact(TRANSACTION_onError, parcele, parcelr, 0);
					parcelr.readException();
					if (0 != parcelr.readInt())
						error.readFromParcel(parcelr);
				} finally {
					parcelr.recycle();
					parcele.recycle();
				}
			}
		}
	}

	public void onSuccess(ACDSSubscribeResponse response) throws RemoteException;

	public void onError(ACDSError error) throws RemoteException;
}

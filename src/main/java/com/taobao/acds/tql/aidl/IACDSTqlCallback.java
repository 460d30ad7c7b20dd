/*
 * Defines a Binder callback for a TQL query result: onSuccess delivers an ACDSTqlResponse, onError
 * an ACDSError. A holder of a raw IBinder calls asInterface and gets the local Stub subclass in
 * the same process, or a Proxy otherwise. Each Proxy call packs the interface token, a presence
 * int and the object, blocks on transact and rethrows any remote exception. It then copies the
 * object the Stub returned into the caller's instance. onTransact mirrors this by code, so the
 * write and read orders on both sides must stay in step.
 */
package com.taobao.acds.tql.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

public interface IACDSTqlCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			IACDSTqlCallback {
		/**
		 * Codes 1 and 2 and this token form the contract with the remote end; changing any of them
		 * on one side only breaks dispatch.
		 */
		private static final String DESCRIPTOR = "com.taobao.acds.tql.aidl.IACDSTqlCallback";
		static final int TRANSACTION_onSuccess = 1;
		static final int TRANSACTION_onError = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IACDSTqlCallback asInterface(IBinder binder) {
			IACDSTqlCallback callback = null;
			if (binder == null) {
				callback = null;
			} else {
				IInterface localInterface = binder
						.queryLocalInterface(DESCRIPTOR);
				// A local interface of another type is still wrapped in a Proxy rather than cast.
				if (localInterface == null
						|| !(localInterface instanceof IACDSTqlCallback))
					callback = new Proxy(binder);
				else
					callback = (IACDSTqlCallback) localInterface;
			}
			return callback;
		}

		public IBinder asBinder() {
			return this;
		}

		public boolean onTransact(int code, Parcel data, Parcel reply,
				int flags) throws RemoteException {
			boolean success = false;
			switch (code) {
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				success = true;
				break;
			case TRANSACTION_onSuccess:
				// Throws SecurityException if the token written by writeInterfaceToken differs.
				data.enforceInterface(DESCRIPTOR);
				ACDSTqlResponse response = null;
				if (0 != data.readInt())
					response = ACDSTqlResponse.CREATOR.createFromParcel(data);
				onSuccess(response);
				// Must be written before the response because the Proxy reads the exception slot
				// first.
				reply.writeNoException();
				// Writes the response back so the proxy can refresh the caller's object.
				if (response != null) {
					reply.writeInt(1);
					response.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
				} else
					reply.writeInt(0);
				success = true;
				break;
			case TRANSACTION_onError:
				data.enforceInterface(DESCRIPTOR);
				ACDSError error = null;
				// Zero means the sender passed a null error.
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
				success = super.onTransact(code, data, reply, flags);
			}
			return success;
		}

		private static class Proxy implements IACDSTqlCallback {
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

			public void onSuccess(ACDSTqlResponse response)
					throws RemoteException {
				Parcel parcele = Parcel.obtain();
				Parcel parcelr = Parcel.obtain();
				try {
					parcele.writeInterfaceToken(DESCRIPTOR);
					if (response != null) {
						parcele.writeInt(1);
						// Flag 0 here, since this is an argument rather than a return value.
						response.writeToParcel(parcele, 0);
					} else
						parcele.writeInt(0);
					mRemote.transact(TRANSACTION_onSuccess, parcele, parcelr, 0);
					parcelr.readException();
					// Nonzero means the Stub sent the response back, and readFromParcel overwrites
					// the caller's object with it.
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
					// Raises on this thread any exception the Stub recorded.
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

	public void onSuccess(ACDSTqlResponse response) throws RemoteException;

	public void onError(ACDSError error) throws RemoteException;
}

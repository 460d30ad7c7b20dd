/*
 * Defines a Binder callback that reports either a list of data source descriptions or an error, in
 * the standard AIDL Stub and Proxy form. asInterface turns a received IBinder into a caller-side
 * object: the implementer itself when it lives in this process, otherwise a Proxy. The Proxy
 * writes the descriptor token and the arguments into a pooled Parcel and calls transact. The
 * Stub's onTransact checks the token, rebuilds the arguments, calls onSuccess or onError, then
 * writes the arguments back so the Proxy can copy them into the caller's objects.
 */
package com.taobao.acds.tql.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.ACDSError;

import java.util.ArrayList;
import java.util.List;

public interface IACDSDataSourceInfoCallback extends IInterface {
	public static abstract class Stub extends Binder implements
			IACDSDataSourceInfoCallback {
		/**
		 * Proxy and Stub must agree on this descriptor and on the transaction codes below; a
		 * mismatched token makes enforceInterface throw.
		 */
		private static final String DESCRIPTOR = "com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback";
		static final int TRANSACTION_onSuccess = 1;
		static final int TRANSACTION_onError = 2;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Yields null for a null binder; a local interface of some other type also falls back to a
		 * Proxy.
		 */
		public static IACDSDataSourceInfoCallback asInterface(IBinder binder) {
			IACDSDataSourceInfoCallback callback = null;
			if (binder == null) {				
				callback = null;
			} else {
				IInterface localInterface = binder.queryLocalInterface(DESCRIPTOR);
				if (localInterface == null || !(localInterface instanceof IACDSDataSourceInfoCallback))
					 callback = new Proxy(binder);
				else callback = (IACDSDataSourceInfoCallback) localInterface;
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
			case IBinder.INTERFACE_TRANSACTION:
				reply.writeString(DESCRIPTOR);
				success = true;
				break;
			case TRANSACTION_onSuccess:
				data.enforceInterface(DESCRIPTOR);
				ArrayList<ACDSDataSourceInfo> infos = data.createTypedArrayList(ACDSDataSourceInfo.CREATOR);
				onSuccess(infos);
				// The Proxy calls readException before reading the list, so the no-exception
				// marker must come before the payload.
				reply.writeNoException();
				reply.writeTypedList(infos);
				success = true;
				break;
			case TRANSACTION_onError:
				data.enforceInterface(DESCRIPTOR);
				ACDSError error = null;
				// A leading 1 marks a present error and 0 a null one, matching what Proxy.onError
				// writes.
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

		private static class Proxy implements IACDSDataSourceInfoCallback {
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

			public void onSuccess(List<ACDSDataSourceInfo> infoList) throws RemoteException {
				Parcel parcele = Parcel.obtain();
				Parcel parcelr = Parcel.obtain();
				// Both parcels are recycled in finally, even when transact or readException
				// throws.
				try {
					parcele.writeInterfaceToken(DESCRIPTOR);					
					parcele.writeTypedList(infoList);
					mRemote.transact(TRANSACTION_onSuccess, parcele, parcelr, 0);
					parcelr.readException();
					// Replaces the entries of the caller's infoList with the list the Stub wrote
					// back.
					parcelr.readTypedList(infoList, ACDSDataSourceInfo.CREATOR);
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

	public void onSuccess(List<ACDSDataSourceInfo> infoList) throws RemoteException;

	public void onError(ACDSError error) throws RemoteException;
}

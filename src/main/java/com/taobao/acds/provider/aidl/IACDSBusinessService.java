/*
 * Defines the calls a client makes into the ACDS business service, and the Binder code that
 * carries them. In a process other than the service's, asInterface hands out a Proxy. The Proxy
 * writes the interface token and then the arguments into a Parcel, and sends the Parcel with a
 * transaction code. Stub.onTransact checks the token, reads the arguments in the same order and
 * calls the matching method on the service's subclass. Every method except getStatus returns void,
 * so answers reach the client only through the callback binder it passed in.
 */
package com.taobao.acds.provider.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.taobao.acds.provider.aidl.rpc.ACDSRPCCallback;
import com.taobao.acds.provider.aidl.rpc.ACDSRPCRequest;
import com.taobao.acds.tql.aidl.ACDSCompTqlRequest;
import com.taobao.acds.tql.aidl.ACDSSubscribeRequest;
import com.taobao.acds.tql.aidl.ACDSTqlRequest;
import com.taobao.acds.tql.aidl.IACDSDataSourceInfoCallback;
import com.taobao.acds.tql.aidl.IACDSTqlCallback;

import java.util.List;

/**
 * Binder interface (AIDL form) of the ACDS business service: TQL, subscriptions, RPC and data
 * maintenance. In one process asInterface returns the service's own binder object.
 */
public interface IACDSBusinessService extends IInterface {

    public static abstract class Stub extends Binder implements IACDSBusinessService {
        /**
         * Both sides must agree on this string. The Proxy writes it as the interface token,
         * onTransact enforces it, and it is also the answer to INTERFACE_TRANSACTION.
         */
        private static final String DESCRIPTOR = "com.taobao.acds.provider.aidl.IACDSBusinessService";
        /**
         * The range check in onTransact relies on these codes running without gaps from
         * sendRemoteTql (1) to getStatus (11). A code above 11 would never reach the switch.
         */
        static final int TRANSACTION_sendRemoteTql = 1;
        static final int TRANSACTION_sendRemoteCompTql = 2;
        static final int TRANSACTION_executeLocalTql = 3;
        static final int TRANSACTION_queryDataSourceInfo = 4;
        static final int TRANSACTION_subscribeDS = 5;
        static final int TRANSACTION_unsubscribeDS = 6;
        static final int TRANSACTION_initBizData = 7;
        static final int TRANSACTION_RPCWithRequest = 8;
        static final int TRANSACTION_clearData = 9;
        static final int TRANSACTION_expire = 10;
        static final int TRANSACTION_getStatus = 11;

        /**
         * attachInterface links DESCRIPTOR to this object. That link is what lets
         * queryLocalInterface in asInterface return the Stub itself inside the service's own
         * process, with no parceling.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local binder gives the Stub directly. Any other binder is
         * wrapped in a new Proxy, so each call on it is marshalled.
         */
        public static IACDSBusinessService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IACDSBusinessService) {
                return (IACDSBusinessService) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the leading int written by Proxy.writeNullable. A 0 means the request was null and
         * nothing else was written for it. Any other value means the object's fields follow.
         */
        private static <T> T readNullable(Parcel data, Parcelable.Creator<T> creator) {
            return data.readInt() != 0 ? creator.createFromParcel(data) : null;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // This query carries no interface token, so it is answered before enforceInterface
            // runs.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside 1..11 go to Binder's own onTransact without any argument being read.
            if (code < TRANSACTION_sendRemoteTql || code > TRANSACTION_getStatus) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws a SecurityException if the parcel's token is not DESCRIPTOR, before any
            // argument is touched.
            data.enforceInterface(DESCRIPTOR);
            switch (code) {
                case TRANSACTION_sendRemoteTql:
                    // The read order mirrors writeRequest: the null flag and the request first,
                    // then the callback binder. asInterface turns a null binder into a null
                    // callback.
                    sendRemoteTql(readNullable(data, ACDSTqlRequest.CREATOR),
                            IACDSTqlCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_sendRemoteCompTql:
                    sendRemoteCompTql(readNullable(data, ACDSCompTqlRequest.CREATOR),
                            IACDSTqlCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_executeLocalTql:
                    executeLocalTql(readNullable(data, ACDSTqlRequest.CREATOR),
                            IACDSTqlCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_queryDataSourceInfo: {
                    // Matches the order in which the Proxy wrote: the string list first, then the
                    // int strategy, then the callback binder.
                    List<String> sources = data.createStringArrayList();
                    int strategy = data.readInt();
                    queryDataSourceInfo(sources, strategy,
                            IACDSDataSourceInfoCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                }
                case TRANSACTION_subscribeDS:
                    subscribeDS(readNullable(data, ACDSSubscribeRequest.CREATOR),
                            IACDSTqlCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_unsubscribeDS:
                    unsubscribeDS(readNullable(data, ACDSSubscribeRequest.CREATOR),
                            IACDSTqlCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_initBizData:
                    initBizData(readNullable(data, ACDSSubscribeRequest.CREATOR),
                            IACDSTqlCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_RPCWithRequest:
                    RPCWithRequest(readNullable(data, ACDSRPCRequest.CREATOR),
                            ACDSRPCCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_clearData:
                    // clearData and expire carry only strings and no callback, so this interface
                    // gives the caller no result for them.
                    clearData(data.readString());
                    break;
                case TRANSACTION_expire: {
                    String bizName = data.readString();
                    // The first string read is bizName and the second is requestId, matching the
                    // Proxy's write order. Swapping the two reads would swap the values.
                    expire(bizName, data.readString());
                    break;
                }
                case TRANSACTION_getStatus: {
                    String status = getStatus();
                    // getStatus is the only call with a payload in the reply: first the
                    // no-exception marker, then the string. Proxy.getStatus reads them in that
                    // same order.
                    reply.writeNoException();
                    reply.writeString(status);
                    // Returns here so that the shared writeNoException below is not written a
                    // second time.
                    return true;
                }
            }
            // Every void call ends here. The marker lets the caller's readException return
            // normally.
            reply.writeNoException();
            return true;
        }

        /**
         * Used for a service in another process. Each method obtains a new data Parcel, which is
         * recycled once the transaction finishes.
         */
        private static class Proxy implements IACDSBusinessService {
            private final IBinder mRemote;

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

            /**
             * Writes a 1 before the object's own fields, or only a 0 for null. This lets
             * Stub.readNullable decide whether to call the creator.
             */
            private static void writeNullable(Parcel data, Parcelable p) {
                if (p != null) {
                    data.writeInt(1);
                    p.writeToParcel(data, 0);
                } else {
                    data.writeInt(0);
                }
            }

            /**
             * The shared layout for the request-plus-callback calls: the token, the nullable
             * request, then the callback's binder. A null callback is sent as a null binder.
             */
            private static void writeRequest(Parcel data, Parcelable request, IInterface callback) {
                data.writeInterfaceToken(DESCRIPTOR);
                writeNullable(data, request);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
            }

            /**
             * Flags 0 make the transaction synchronous, so this waits for the reply. readException
             * rethrows any exception that the service side wrote. Both parcels are recycled in
             * finally, so the caller must not use data after this returns.
             */
            private void call(int code, Parcel data) throws RemoteException {
                Parcel reply = Parcel.obtain();
                try {
                    mRemote.transact(code, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void sendRemoteTql(ACDSTqlRequest request, IACDSTqlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_sendRemoteTql, data);
            }

            @Override
            public void sendRemoteCompTql(ACDSCompTqlRequest request, IACDSTqlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_sendRemoteCompTql, data);
            }

            @Override
            public void executeLocalTql(ACDSTqlRequest request, IACDSTqlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_executeLocalTql, data);
            }

            @Override
            public void queryDataSourceInfo(List<String> dataSources, int strategy,
                                            IACDSDataSourceInfoCallback callback) throws RemoteException {
                // Builds the parcel by hand instead of calling writeRequest, because the arguments
                // are a string list and an int, not one Parcelable. This order must match the
                // reads in onTransact.
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeStringList(dataSources);
                data.writeInt(strategy);
                data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_queryDataSourceInfo, data);
            }

            @Override
            public void subscribeDS(ACDSSubscribeRequest request, IACDSTqlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_subscribeDS, data);
            }

            @Override
            public void unsubscribeDS(ACDSSubscribeRequest request, IACDSTqlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_unsubscribeDS, data);
            }

            @Override
            public void initBizData(ACDSSubscribeRequest request, IACDSTqlCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_initBizData, data);
            }

            @Override
            public void RPCWithRequest(ACDSRPCRequest request, ACDSRPCCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                writeRequest(data, request, callback);
                call(TRANSACTION_RPCWithRequest, data);
            }

            @Override
            public void clearData(String bizName) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(bizName);
                call(TRANSACTION_clearData, data);
            }

            @Override
            public void expire(String bizName, String requestId) throws RemoteException {
                Parcel data = Parcel.obtain();
                data.writeInterfaceToken(DESCRIPTOR);
                data.writeString(bizName);
                data.writeString(requestId);
                call(TRANSACTION_expire, data);
            }

            @Override
            public String getStatus() throws RemoteException {
                // Skips call() because the status string must be read from the reply before it is
                // recycled. It recycles both parcels itself in finally.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(TRANSACTION_getStatus, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }

    void sendRemoteTql(ACDSTqlRequest request, IACDSTqlCallback callback) throws RemoteException;

    void sendRemoteCompTql(ACDSCompTqlRequest request, IACDSTqlCallback callback) throws RemoteException;

    void executeLocalTql(ACDSTqlRequest request, IACDSTqlCallback callback) throws RemoteException;

    void queryDataSourceInfo(List<String> dataSources, int strategy, IACDSDataSourceInfoCallback callback)
            throws RemoteException;

    void subscribeDS(ACDSSubscribeRequest request, IACDSTqlCallback callback) throws RemoteException;

    void unsubscribeDS(ACDSSubscribeRequest request, IACDSTqlCallback callback) throws RemoteException;

    void initBizData(ACDSSubscribeRequest request, IACDSTqlCallback callback) throws RemoteException;

    void RPCWithRequest(ACDSRPCRequest request, ACDSRPCCallback callback) throws RemoteException;

    void clearData(String bizName) throws RemoteException;

    void expire(String bizName, String requestId) throws RemoteException;

    String getStatus() throws RemoteException;
}

/*
 * Declares the config operations and a Stub that resolves only to a local object. asInterface
 * returns the binder's local interface or null and never builds a proxy, so every call is a plain
 * in-process method call.
 */
package com.taobao.orange.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.Map;

/**
 * The config service interface that OrangeConfig binds. The service runs in the app's own
 * process, so the binder handed back is the local implementation itself.
 */
public interface IOrangeApiService extends IInterface {
    void init() throws RemoteException;

    void addFail(String namespace) throws RemoteException;

    String getConfig(String groupName, String key, String defaultValue) throws RemoteException;

    Map<String, String> getConfigs(String groupName) throws RemoteException;

    void registerListener(String[] groupNames, ParcelableConfigListener listener) throws RemoteException;

    void registerListenerV1(String[] groupNames, ParcelableConfigListenerV1 listener) throws RemoteException;

    void unregisterListener(String[] groupNames) throws RemoteException;

    void enterForeground() throws RemoteException;

    void enterBackground() throws RemoteException;

    /**
     * The Stub attaches itself under DESCRIPTOR, which lets queryLocalInterface on the same binder
     * find it again.
     */
    abstract class Stub extends Binder implements IOrangeApiService {
        public static final String DESCRIPTOR = "com.taobao.orange.aidl.IOrangeApiService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder yields null, so callers must check the result before use.
         */
        public static IOrangeApiService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // A binder from another process has no local interface here, and a local one of
            // another type fails the instanceof check; both give null.
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IOrangeApiService ? (IOrangeApiService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

// Stand-in for the location client's service AIDL (com.taobao.location.aidl.ITBLocationService):
// the location server's binder interface. The location server runs in the app's process here, so
// its binder is only used locally (no cross-process proxy).
package com.taobao.location.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.taobao.location.common.TBLocationOption;

public interface ITBLocationService extends IInterface {
    void onLocationChanged(TBLocationOption option, ITBLocationCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements ITBLocationService {
        private static final String DESCRIPTOR = "com.taobao.location.aidl.ITBLocationService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}

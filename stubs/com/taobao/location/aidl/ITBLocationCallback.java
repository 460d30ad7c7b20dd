// Stand-in for the location client's callback AIDL (com.taobao.location.aidl.ITBLocationCallback):
// receives the location that the location server found.
package com.taobao.location.aidl;

import android.os.IInterface;
import android.os.RemoteException;

import com.taobao.location.common.TBLocationDTO;

public interface ITBLocationCallback extends IInterface {
    void onLocationChanged(TBLocationDTO location) throws RemoteException;
}

// Stand-in for the network library's cross-process body stream (outside library).
package anetwork.channel.aidl;

import android.os.RemoteException;

public interface ParcelableInputStream {
    int readByte() throws RemoteException;

    int read(byte[] buffer) throws RemoteException;

    void close() throws RemoteException;
}

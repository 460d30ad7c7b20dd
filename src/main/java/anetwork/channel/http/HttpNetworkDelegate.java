/*
 * Serves the remote network interface by turning each parcelable request into an HTTP/1.1 request
 * entity and running it as a request task, either blocking until a response arrives or returning a
 * future at once. The constructor initializes the global HTTP configuration from the given context
 * before any request is built. Connections reuse the async path: a connection delegate receives
 * the listener callbacks through a wrapper and is then handed the future of the request it is
 * tracking.
 */
package anetwork.channel.http;

import android.content.Context;
import android.os.RemoteException;

import anetwork.channel.aidl.Connection;
import anetwork.channel.aidl.NetworkResponse;
import anetwork.channel.aidl.ParcelableFuture;
import anetwork.channel.aidl.ParcelableNetworkListener;
import anetwork.channel.aidl.ParcelableRequest;
import anetwork.channel.aidl.RemoteNetwork;
import anetwork.channel.aidl.adapter.ConnectionDelegate;
import anetwork.channel.aidl.adapter.ParcelableNetworkListenerWrapper;
import anetwork.channel.entity.HttpRequestEntity;

import java.security.InvalidParameterException;

public class HttpNetworkDelegate extends RemoteNetwork.Stub{
    private static final String TAG = "ANet.HttpNetworkDelegate";

    public HttpNetworkDelegate(Context context){
        HttpGlobalConfig.init(context);
    }


    @Override
    public NetworkResponse syncSend(ParcelableRequest request) throws InvalidParameterException, RemoteException{
        RequestTask task = buildTask(request, null);
        return task.syncRequest();
    }

    /**
     * Both send paths share this conversion; the listener is null for synchronous sends, and the
     * task's two other arguments are always passed as null.
     */
    private RequestTask buildTask(ParcelableRequest request, ParcelableNetworkListener listener) {
        //convert request
        anetwork.channel.entity.HttpRequestEntity entity = new anetwork.channel.entity.HttpRequestEntity(request, HttpRequestEntity.PROTOCOL_HTTP_1_1);
        return new RequestTask(entity, null, null, listener);
    }



    /*
     *  异步请求,
     */
    @Override
    public ParcelableFuture asyncSend(ParcelableRequest request,
            ParcelableNetworkListener listener) {
	    RequestTask task = buildTask(request, listener);
        return task.asyncRequest();
    }

    @Override
    public Connection getConnection(ParcelableRequest request) throws RemoteException {
        ConnectionDelegate connection = new ConnectionDelegate();
        // The delegate is wired in as the listener before the request starts, but it only gets its
        // future once asyncSend has returned it.
        ParcelableFuture future = this.asyncSend(request, new ParcelableNetworkListenerWrapper(connection, null, null));
        connection.setFuture(future);
        return connection;
    }

}

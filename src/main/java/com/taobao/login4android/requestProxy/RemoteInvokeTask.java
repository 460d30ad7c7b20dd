/*
 * Runs one call to LoginRequestProxy.innerInvoke on an AsyncTask background thread. The
 * constructor captures every argument in final fields, and doInBackground passes them unchanged
 * through invokeInBackground.
 */
package com.taobao.login4android.requestProxy;

import android.os.AsyncTask;
import android.os.Bundle;

class RemoteInvokeTask extends AsyncTask<Void, Void, Void> {
    RemoteInvokeTask(LoginRequestProxy loginRequestProxy, IRemoteInvoker iRemoteInvoker, IRemoteErrorCallback iRemoteErrorCallback, long timeoutMillis, long retryMillis, boolean forceRefresh, Bundle extras) {
        super();
        this.proxy = loginRequestProxy;
        this.invoker = iRemoteInvoker;
        this.errorCallback = iRemoteErrorCallback;
        this.timeoutMillis = timeoutMillis;
        this.retryMillis = retryMillis;
        this.forceRefresh = forceRefresh;
        this.extras = extras;
    }

    /**
     * All fields are set once in the constructor, so each task instance replays a single fixed
     * argument set.
     */
    final Bundle extras;
    final boolean forceRefresh;
    final IRemoteErrorCallback errorCallback;
    final IRemoteInvoker invoker;
    final LoginRequestProxy proxy;
    final long retryMillis;
    final long timeoutMillis;

    @Override
    public Void doInBackground(Void... voidArr) {
        return invokeInBackground(voidArr);
    }

    public Void invokeInBackground(Void... voidArr) {
        this.proxy.innerInvoke(this.invoker, this.errorCallback, this.timeoutMillis, this.retryMillis, this.forceRefresh, this.extras);
        // The task's result type is Void, so null is the only value it can return.
        return null;
    }
}

package com.taobao.login4android.requestProxy;

import android.os.Bundle;

import com.taobao.login4android.Login;

/**
 * Runs a remote call once the session is valid: with a valid session (and no forced refresh) at
 * once; otherwise after an auto login, waiting up to timeoutMillis and checking every
 * retryMillis. Without a session by then the error callback is told.
 */
public class LoginRequestProxy {
    public static final int ERROR_NO_SESSION = -1;

    public void invoke(IRemoteInvoker invoker, IRemoteErrorCallback errorCallback, long timeoutMillis, long retryMillis,
                       boolean forceRefresh, Bundle extras) {
        new RemoteInvokeTask(this, invoker, errorCallback, timeoutMillis, retryMillis, forceRefresh, extras).execute();
    }

    void innerInvoke(IRemoteInvoker invoker, IRemoteErrorCallback errorCallback, long timeoutMillis, long retryMillis,
                     boolean forceRefresh, Bundle extras) {
        if (forceRefresh || !Login.checkSessionValid()) {
            Login.login(false);
            long end = System.currentTimeMillis() + timeoutMillis;
            while (!Login.checkSessionValid() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(Math.max(10, retryMillis));
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        if (Login.checkSessionValid()) {
            if (invoker != null) {
                invoker.invoke(extras);
            }
        } else if (errorCallback != null) {
            errorCallback.onError(ERROR_NO_SESSION, "no valid session");
        }
    }
}

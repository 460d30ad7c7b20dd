package com.taobao.login4android.requestProxy;

/** Told when a remote call could not run because no session could be had. */
public interface IRemoteErrorCallback {
    void onError(int code, String message);
}

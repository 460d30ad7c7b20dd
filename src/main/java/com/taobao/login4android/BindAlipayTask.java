/*
 * Binds an Alipay account by passing an auth code and a user id, captured at construction, to
 * LoginController.bindAlipay, then writes a completion line to the log in debug builds.
 */
package com.taobao.login4android;

import android.os.RemoteException;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginAsyncTask;

final class BindAlipayTask extends LoginAsyncTask<Void, Void, Void> {
    /**
     * Stored as given; this class does no null or empty check before forwarding them.
     */
    final String alipayAuthCode;
    final String alipayUserId;

    BindAlipayTask(String alipayAuthCode, String alipayUserId) {
        this.alipayAuthCode = alipayAuthCode;
        this.alipayUserId = alipayUserId;
    }

    @Override
    public Void excuteTask(Void... params) throws Exception {
        return runBindAlipay(params);
    }

    /**
     * A RemoteException from the controller propagates out through excuteTask, which declares
     * Exception.
     */
    public Void runBindAlipay(Void... params) throws RemoteException {
        LoginController.getInstance().bindAlipay(this.alipayAuthCode, this.alipayUserId);
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.LoginAsyncTask", "bindAlipay finish");
        }
        return null;
    }
}

/*
 * Performs a login with a key string and an integer key type through LoginController.loginByKey,
 * then writes a debug log line; the task produces no value.
 */
package com.taobao.login4android;

import android.os.RemoteException;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginAsyncTask;

final class LoginByKeyTask extends LoginAsyncTask<Void, Void, Void> {
    final int keyType;
    final String loginKey;

    /**
     * The constructor takes (loginKey, keyType), and the controller call uses the same order; the
     * int is not range-checked here.
     */
    LoginByKeyTask(String loginKey, int keyType) {
        this.loginKey = loginKey;
        this.keyType = keyType;
    }

    @Override
    public Void excuteTask(Void... params) throws Exception {
        return runLoginByKey(params);
    }

    public Void runLoginByKey(Void... params) throws RemoteException {
        LoginController.getInstance().loginByKey(this.loginKey, this.keyType);
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.LoginAsyncTask", "loginByKey finish");
        }
        return null;
    }
}

/*
 * Runs one automatic login through the LoginController singleton, using a flag and a Bundle
 * captured at construction, and writes a completion line to the log in debug builds.
 */
package com.taobao.login4android;

import android.os.Bundle;
import android.os.RemoteException;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginAsyncTask;

final class AutoLoginTask extends LoginAsyncTask<Void, Void, Void> {
    /**
     * Both fields are fixed at construction and passed unchanged to LoginController.autoLogin.
     */
    final boolean showLoginUIOnFail;
    final Bundle loginBundle;

    AutoLoginTask(boolean showLoginUIOnFail, Bundle loginBundle) {
        this.showLoginUIOnFail = showLoginUIOnFail;
        this.loginBundle = loginBundle;
    }

    @Override
    public Void excuteTask(Void... params) throws Exception {
        return runAutoLogin(params);
    }

    public Void runAutoLogin(Void... params) throws RemoteException {
        LoginController.getInstance().autoLogin(this.showLoginUIOnFail, this.loginBundle);
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.LoginAsyncTask", "loginWithBundle finish");
        }
        // Returns null because the task's result type is Void; any outcome is handled inside
        // LoginController rather than returned here.
        return null;
    }
}

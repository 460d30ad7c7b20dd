/*
 * Logs the user out through LoginController in excuteTask, and in onPostExecute opens the login
 * page when a Context was supplied.
 */
package com.taobao.login4android;

import android.content.Context;
import android.os.RemoteException;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginAsyncTask;

final class LogoutTask extends LoginAsyncTask<Void, Void, Void> {
    /**
     * May be null; in that case logout still runs but no login page is opened.
     */
    final Context context;

    LogoutTask(Context ctx) {
        this.context = ctx;
    }

    @Override
    public Void excuteTask(Void... params) throws Exception {
        return runLogout(params);
    }

    public Void runLogout(Void... params) throws RemoteException {
        LoginController.getInstance().logout();
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.LoginAsyncTask", "logout finish");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // result is always null here, since runLogout returns null; openLoginPage does not use it.
        openLoginPage(result);
    }

    protected void openLoginPage(Void result) {
        if (this.context != null) {
            LoginController.getInstance().openLoginPage(this.context);
        }
    }
}

/*
 * Refreshes login cookies through LoginController, then records when the attempt ended and passes
 * the result to Login.notifyRefreshResult. Success stores the current time as the last refresh
 * time; failure stores a time 1,680,000 ms earlier.
 */
package com.taobao.login4android;

import android.os.RemoteException;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.constants.LoginStatus;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.login.LoginController;
import com.taobao.login4android.thread.LoginAsyncTask;

final class RefreshCookiesTask extends LoginAsyncTask<Void, Void, Boolean> {
    RefreshCookiesTask() {
    }

    @Override
    public Boolean excuteTask(Void... params) throws Exception {
        return runRefreshCookies(params);
    }

    public Boolean runRefreshCookies(Void... params) throws RemoteException {
        // Passes the fixed arguments true and false to refreshCookies; its Boolean result becomes
        // the task's result.
        return LoginController.getInstance().refreshCookies(true, false);
    }

    @Override
    protected void onPostExecute(Boolean success) {
        onRefreshResult(success);
    }

    protected void onRefreshResult(Boolean success) {
        // A null result counts as failure, so a missing outcome also takes the back-dated path.
        // For example, at now = 10,000,000 ms a failure stores 8,320,000 ms, which is 28 minutes
        // earlier.
        if (success == null || !success.booleanValue()) {
            // on failure, back-date the last refresh time so a retry comes sooner
            LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis() - 1680000);
        } else {
            LoginStatus.setLastRefreshCookieTime(System.currentTimeMillis());
        }
        // Called for both outcomes with the raw Boolean, which may be null.
        Login.notifyRefreshResult(success);
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.LoginAsyncTask", "refreshCookies finish");
        }
    }
}

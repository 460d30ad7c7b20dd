/*
 * Thread that registers Login.session's sid and user id with the Mtop instance for the given
 * Context, then passes the nick and user id to TBS. Unlike SafeSessionRegisterThread, run has no
 * null check or catch, so Login.session must be set before start.
 */
package com.taobao.login4android;

import android.content.Context;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.statistic.TBS;

import mtopsdk.mtop.intf.Mtop;

final class SessionRegisterThread extends Thread {
    final Context context;

    SessionRegisterThread(String threadName, Context ctx) {
        super(threadName);
        this.context = ctx;
    }

    @Override
    public void run() {
        Mtop.instance(this.context).registerSessionInfo(Login.session.getSid(), Login.session.getUserId());
        if (Debuggable.isDebug()) {
            LoginTLogAdapter.d("login.Login", "registeSessionInfo,sid=" + Login.session.getSid());
        }
        // A null nick or user id becomes an empty string, but the session object itself is
        // dereferenced without a check.
        TBS.updateUserAccount(Login.session.getNick() == null ? "" : Login.session.getNick(), Login.session.getUserId() == null ? "" : Login.session.getUserId());
    }
}

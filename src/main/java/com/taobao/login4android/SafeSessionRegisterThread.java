/*
 * Background thread that registers the current session's sid and user id with the Mtop SDK and
 * updates the TBS user account with the nick and user id. Every exception in run is caught and
 * printed, so a failure ends the thread without propagating.
 */
package com.taobao.login4android;

import android.content.Context;

import com.ali.user.mobile.app.init.Debuggable;
import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.statistic.TBS;

import mtopsdk.mtop.intf.Mtop;

final class SafeSessionRegisterThread extends Thread {
    final Context context;

    SafeSessionRegisterThread(String threadName, Context ctx) {
        super(threadName);
        this.context = ctx;
    }

    @Override
    public void run() {
        try {
            // Registration with Mtop is skipped when Login.session is null.
            if (Login.session != null) {
                Mtop.instance(this.context).registerSessionInfo(Login.session.getSid(), Login.session.getUserId());
            }
            if (Debuggable.isDebug()) {
                LoginTLogAdapter.d("login.Login", "registeSessionInfo to mtopsdk:(sid:" + Login.session.getSid());
            }
            // A null nick or user id is replaced by an empty string before the TBS call.
            TBS.updateUserAccount(Login.session.getNick() == null ? "" : Login.session.getNick(), Login.session.getUserId() == null ? "" : Login.session.getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Sets up session notifications off the main thread: it registers the receiver, initialises the
 * SessionManager, then broadcasts NOTIFY_SESSION_VALID only if the session checks out. Because the
 * receiver is registered first, it is already listening when that broadcast goes out.
 */
package com.taobao.login4android.session;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.taobao.login4android.log.LoginTLogAdapter;
import com.taobao.login4android.thread.LoginThreadHelper;

class SessionNotifyThread extends Thread {

    final SessionManager manager;

    SessionNotifyThread(SessionManager sessionManager, String name) {
        super(name);
        manager = sessionManager;
    }

    @Override
    public void run() {
        // The receiver is kept in a static SessionManager field and is given this thread.
        SessionManager.receiver = new SessionStateReceiver(this);
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("NOTIFY_CLEAR_SESSION");
        mFilter.addAction("NOTIFY_SESSION_VALID");
        try {
            // From API 33, the receiver is registered as not exported, so other apps cannot send
            // to it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                this.manager.mContext.registerReceiver(SessionManager.receiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                this.manager.mContext.registerReceiver(SessionManager.receiver, mFilter);
            }
        } catch (Exception e) {
        }
        // A failed registration is ignored, so init and the validity check still run.
        manager.init();
        if (!this.manager.checkSessionValid()) {
            return;
        }
        try {
            Intent intent = new Intent("NOTIFY_SESSION_VALID");
            // Carries the sender's process name, and setPackage limits delivery to this app.
            intent.putExtra("PROCESS_NAME", LoginThreadHelper.getCurProcessName(this.manager.mContext));
            intent.setPackage(this.manager.mContext.getPackageName());
            this.manager.mContext.sendBroadcast(intent);
            LoginTLogAdapter.i("login.LoginSessionManager", "sendBroadcast: NOTIFY_SESSION_VALID");
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }
}

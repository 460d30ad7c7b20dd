package com.taobao.login4android.session;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Keeps this process's session in step with the others: NOTIFY_CLEAR_SESSION and
 * NOTIFY_SESSION_VALID both mean the stored session changed, so it is read again.
 */
final class SessionStateReceiver extends BroadcastReceiver {
    final SessionNotifyThread thread;

    SessionStateReceiver(SessionNotifyThread thread) {
        this.thread = thread;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if ("NOTIFY_CLEAR_SESSION".equals(action) || "NOTIFY_SESSION_VALID".equals(action)) {
            thread.manager.reload();
        }
    }
}

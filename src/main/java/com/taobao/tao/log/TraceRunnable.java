/*
 * Runnable that calls startQuery on the TaskManager with the context and message captured at
 * construction, so a trace query can be posted to run later.
 */
package com.taobao.tao.log;

import android.content.Context;

/**
 * A delayed real-time trace query.
 */
class TraceRunnable implements Runnable {
    final TaskManager manager;
    final Context context;
    final String message;

    TraceRunnable(TaskManager manager, Context context, String message) {
        this.manager = manager;
        this.context = context;
        this.message = message;
    }

    @Override
    public void run() {
        manager.startQuery(context, message);
    }
}

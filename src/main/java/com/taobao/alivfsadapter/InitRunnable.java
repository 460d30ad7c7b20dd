/*
 * Runs default initialization on the main thread and then wakes the background thread blocked in
 * ensureInitialized.
 */
package com.taobao.alivfsadapter;

import com.taobao.alivfsadapter.context.CurrentApplication;

class InitRunnable implements Runnable {
    final AVFSAdapterManager manager;

    InitRunnable(AVFSAdapterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        // Holding the waiter's lock means notify can only run once the waiter is already in wait.
        synchronized (manager.initRunnable) {
            manager.init(CurrentApplication.getApplication(), null, null);
            manager.initRunnable.notify();
        }
    }
}

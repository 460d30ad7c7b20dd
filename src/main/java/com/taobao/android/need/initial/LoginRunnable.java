/*
 * When run, triggers a data sync through the ACDS manager singleton's sync data processor.
 */
package com.taobao.android.need.initial;

class LoginRunnable implements Runnable {
    final AcdsInitializer.AcdsLoginReceiver receiver;

    LoginRunnable(AcdsInitializer.AcdsLoginReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        com.taobao.acds.AcdsManager.getInstance().syncDataProcessor.syncData();
    }
}

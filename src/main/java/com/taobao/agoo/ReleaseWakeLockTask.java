package com.taobao.agoo;

/** Releases the screen wake lock that a popup message took. */
class ReleaseWakeLockTask implements Runnable {
    private final TaobaoNotificationBaseIntentService service;

    ReleaseWakeLockTask(TaobaoNotificationBaseIntentService service) {
        this.service = service;
    }

    @Override
    public void run() {
        service.releaseWakeLock();
    }
}

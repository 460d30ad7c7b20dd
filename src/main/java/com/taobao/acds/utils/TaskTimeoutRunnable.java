package com.taobao.acds.utils;

/**
 * Fires the timeout of one dataId on its ACDSTaskManager.
 */
class TaskTimeoutRunnable implements Runnable {
    final ACDSTaskManager owner;
    final String dataId;

    TaskTimeoutRunnable(ACDSTaskManager owner, String dataId) {
        this.owner = owner;
        this.dataId = dataId;
    }

    @Override
    public void run() {
        owner.expireTask(dataId);
    }
}

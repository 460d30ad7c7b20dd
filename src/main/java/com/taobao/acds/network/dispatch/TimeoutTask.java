package com.taobao.acds.network.dispatch;

/**
 * Fires the timeout of one dataId on its TaskManager2.
 */
class TimeoutTask implements Runnable {
    final TaskManager2 owner;
    final String dataId;

    TimeoutTask(TaskManager2 owner, String dataId) {
        this.owner = owner;
        this.dataId = dataId;
    }

    @Override
    public void run() {
        owner.onTimeout(dataId);
    }
}

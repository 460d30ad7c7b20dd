package com.taobao.acds.network.cdn;

/**
 * Fires the timeout of one dataId on its RequestTimeoutManager.
 */
class TimeoutTask implements Runnable {
    final RequestTimeoutManager owner;
    final String dataId;

    TimeoutTask(RequestTimeoutManager owner, String dataId) {
        this.owner = owner;
        this.dataId = dataId;
    }

    @Override
    public void run() {
        owner.onTimeout(dataId);
    }
}

package com.taobao.acds.network.dispatch;

/**
 * Fires the timeout of one dataId on its AccsCallbackManager.
 */
class TimeoutTask implements Runnable {
    final AccsCallbackManager owner;
    final String dataId;

    TimeoutTask(AccsCallbackManager owner, String dataId) {
        this.owner = owner;
        this.dataId = dataId;
    }

    @Override
    public void run() {
        owner.onTimeout(dataId);
    }
}

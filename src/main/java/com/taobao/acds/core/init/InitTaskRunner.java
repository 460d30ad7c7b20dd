package com.taobao.acds.core.init;

class InitTaskRunner implements Runnable {
    final InitDataManager.InitTaskQueue queue;
    InitTaskRunner(InitDataManager.InitTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {

        queue.drain();

        // Cleared after draining, so the next enqueue starts a fresh runner.
        queue.running = false;
    }
}

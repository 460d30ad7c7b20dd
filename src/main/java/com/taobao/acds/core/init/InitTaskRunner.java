package com.taobao.acds.core.init;

class InitTaskRunner implements Runnable {
    final InitDataManager.InitTaskQueue queue;
    InitTaskRunner(InitDataManager.InitTaskQueue queue) {
        this.queue = queue;
    }

    @Override
    public void run() {

        do {
            queue.drain();

            // Cleared under the queue lock once no task is pending, so the next enqueue starts a
            // fresh runner; a task queued after the drain loop ended is drained here first.
        } while (!queue.stopIfIdle());
    }
}

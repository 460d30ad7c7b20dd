package com.taobao.downloader.manager.task.serial;

/**
 * serial executor task
 *
 */
class DrainTask implements Runnable {
    final SerialExecutor executor;
    final Runnable task;

    DrainTask(SerialExecutor executor, Runnable task) {
        this.executor = executor;
        this.task = task;
    }

    @Override
    public void run() {
        task.run();
        // Drains submissions made in the meantime on this same thread. The check and the clearing
        // of running hold the executor's lock, so a submit sees either a drain that will still run
        // its task or running cleared.
        while (true) {
            Runnable r;
            synchronized (executor) {
                r = executor.pending;
                executor.pending = null;
                if (r == null) {
                    executor.running = false;
                    return;
                }
            }
            r.run();
        }
    }
}

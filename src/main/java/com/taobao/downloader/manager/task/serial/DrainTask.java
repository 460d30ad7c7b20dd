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
        // Drains submissions made in the meantime on this same thread before clearing running.
        while (executor.pending != null) {
            Runnable r = executor.pending;
            executor.pending = null;
            r.run();
        }
        executor.running = false;
    }
}

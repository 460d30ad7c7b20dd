/*
 * Serialises data initialisation. initData wraps each request in an InitDataTask and enqueues it.
 * InitTaskQueue keeps at most one running and one pending task, and starts a single InitTaskRunner
 * on the shared executor while the running flag is clear. The runner drains tasks one after
 * another and clears running through stopIfIdle under the queue lock.
 */
package com.taobao.acds.core.init;

import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.ServiceLocator;

public class InitDataManager {

    private InitTaskQueue taskQueue = new InitTaskQueue();

    public void initData(boolean fullInit) {
        taskQueue.enqueue(new InitDataTask(this, fullInit));
    }


    static class InitTaskQueue {

        boolean running = false;

        private Runnable currentTask;
        private Runnable nextTask;

        private InitTaskQueue() {
        }

        public synchronized void enqueue(Runnable task) {

            if (currentTask == null) {

                AcdsLogger.debug("AcdsInitTaskManager", " current task is null ");

                currentTask = task;

            } else {

                AcdsLogger.debug("AcdsInitTaskManager", " set next task ");

                // A pending task is replaced, not queued: enqueuing A, B and C while A runs leaves
                // C next, and B is dropped.
                nextTask = task;
            }

            // running stays true until the runner finds no task, so only one runner drains at a
            // time.
            if (!running) {

                running = true;

                AcdsLogger.debug("AcdsInitTaskManager", " start new thread to init data ");

                ServiceLocator.getExecutor().execute(new InitTaskRunner(this));

            } else {

                AcdsLogger.debug("AcdsInitTaskManager", " current task is running  ");
            }
        }

        final void drain() {

            while (currentTask != null) {

                try {
                    // Runs outside the lock, so enqueue can still add a pending task meanwhile. A
                    // RuntimeException is logged and the loop moves on to the next task.
                    currentTask.run();
                } catch (RuntimeException e) {
                    AcdsLogger.debug("AcdsInitTaskManager", " init task failed: " + e);
                }

                advance();
            }
        }

        private synchronized void advance() {
            currentTask = nextTask;
            nextTask = null;
        }

        /**
         * Clears running unless a task is pending. Returns whether it was cleared.
         */
        synchronized boolean stopIfIdle() {
            running = currentTask != null;
            return !running;
        }
    }
}

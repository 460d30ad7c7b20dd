/*
 * Holds one process-wide thread pool, created on the first getInstance call, on which the database
 * code runs its SQL work.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The threads that run SQL, one per database handler at most.
 */
public class ExecutorPool {
    private static volatile ExecutorPool instance;

    /**
     * Equal core and maximum sizes with an unbounded queue mean extra tasks wait in the queue and
     * no thread beyond the pool size is started.
     */
    private final ThreadPoolExecutor executor = new ThreadPoolExecutor(DBHandlerPool.POOL_SIZE, DBHandlerPool.POOL_SIZE,
            30, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            // Threads are named alivfs_db_worker-1, -2, -3 in the order they are created.
            return new Thread(r, "alivfs_db_worker-" + counter.getAndIncrement());
        }
    });

    public static ExecutorPool getInstance() {
        if (instance == null) {
            // The second null check under the lock, with the volatile field, keeps two racing
            // callers from making two pools.
            synchronized (ExecutorPool.class) {
                if (instance == null) {
                    instance = new ExecutorPool();
                }
            }
        }
        return instance;
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}

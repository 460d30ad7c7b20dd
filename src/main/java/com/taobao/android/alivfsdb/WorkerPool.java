/*
 * Lazily created singleton that owns one single-thread executor for result callbacks. With one
 * thread and an unbounded queue, callbacks run one at a time in submission order.
 */
package com.taobao.android.alivfsdb;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class WorkerPool {
    
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built pool.
     */
    private static volatile WorkerPool instance = null;
	
	private int poolSize = 1;
	private ThreadPoolExecutor executor = new ThreadPoolExecutor(poolSize, poolSize, 0, TimeUnit.MILLISECONDS,new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
	
	public static WorkerPool getInstance() {
	    
		if(instance == null) {
			synchronized(WorkerPool.class) {
				if(instance == null) {
					instance = new WorkerPool();
				}
			}
		}
		
		return instance;
	}
	
	public ThreadPoolExecutor getExecutor() {
		return executor;
	}
	
    static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger counter = new AtomicInteger(1);
        private final ThreadGroup group;
        private final String namePrefix;

        NamedThreadFactory() {
            SecurityManager securityManager = System.getSecurityManager();
            // Uses the security manager's thread group when one is installed, otherwise the
            // creating thread's group.
            group = (securityManager != null) ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "alivfs_db_callback-thread-";
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(group, runnable, namePrefix + counter.getAndIncrement(), 0);
            // Threads are named alivfs_db_callback-thread-1, -2, and so on. They are forced to
            // non-daemon even when created from a daemon thread.
            if (thread.isDaemon()) thread.setDaemon(false);
            return thread;
        }
    }
}

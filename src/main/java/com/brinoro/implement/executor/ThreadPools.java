/*
 * Supplies a shared, lazily created ThreadPoolExecutor whose threads come from
 * PriorityThreadFactory and run at a set Android priority; submit is the usual entry point and
 * hides any failure by returning null.
 */
package com.brinoro.implement.executor;

import android.os.Build;
import android.os.Process;

import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 *
 * 优先级线程池，并在线程运行时自动调整线程的优先级
 * <p />
 *
 */
public class ThreadPools {
    private volatile static ThreadPoolExecutor executor;
    private static int defaultPriority = Process.THREAD_PRIORITY_BACKGROUND;

    public static ThreadPoolExecutor getDefaultThreadPoolExecutor(){
        if(executor == null){
            synchronized (ThreadPools.class){
                if(executor == null){
                    // Two core threads and a 128-slot queue: a third and fourth thread start only
                    // once the queue is full, and tasks beyond that are rejected. On API levels
                    // above FROYO, core threads also end after 30 idle seconds.
                    executor = createExecutor(2,4,30,128,new PriorityThreadFactory(defaultPriority));
                    if(Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO)
                        executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * A null argument is ignored, and replacing the executor leaves the previous one running.
     */
    public static void setDefaultThreadPoolExecutor(ThreadPoolExecutor executor){
        if(executor != null){
            ThreadPools.executor = executor;
        }
    }

    public static Future<?> submit(Runnable runnable){
        Future<?> future = null;
        try{
            future = getDefaultThreadPoolExecutor().submit(runnable);
        }catch (Throwable e){

        }
        return future;
    }

    public static ThreadPoolExecutor createExecutor(int corePoolSize, int maximumPoolSize, int keepAliveTime, int capacity, ThreadFactory factory){
        // A capacity of zero or less gives an unbounded queue, so the pool then never grows past
        // corePoolSize.
        LinkedBlockingQueue<Runnable> queue = capacity > 0 ? new LinkedBlockingQueue<Runnable>(capacity) :
                new LinkedBlockingQueue<Runnable>();
        return new ThreadPoolExecutor(corePoolSize,maximumPoolSize,keepAliveTime, TimeUnit.SECONDS, queue,factory);
    }

    static class PriorityThreadFactory implements ThreadFactory {
        int priority = Process.THREAD_PRIORITY_BACKGROUND;
        private final AtomicInteger threadCount = new AtomicInteger();

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        public Thread newThread(Runnable r) {
            // Numbering starts at 0 for each factory, giving names such as "arup thread:0" and
            // then "arup thread:1".
            int threadNum = threadCount.getAndIncrement();
            return new PriorityThread(this, r, "arup thread:" + threadNum);
        }
    }

}

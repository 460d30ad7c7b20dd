/*
 * Supplies the shared services that ServiceProxyBase asks for by name: createService builds a
 * logger that writes to Logcat and a pool of daemon threads, and returns null for any other name.
 */
package com.taobao.android.need.basic.proxy;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ServiceProxyBase;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's default service proxy: the application context, "common_logger" and
 * "common_thread_pool".
 */
public class CommonProxy extends ServiceProxyBase {

    public CommonProxy(Context context) {
        super(null, context);
    }

    /**
     * The names are compared exactly, so "common_logger" matches and "Common_Logger" falls through
     * to null.
     */
    @Override
    protected Object createService(String serviceName) {
        if ("common_logger".equals(serviceName)) {
            return new ILogger() {
                @Override
                public void logd(String tag, String msg) {
                    Log.d(tag, msg);
                }
            };
        } else if ("common_thread_pool".equals(serviceName)) {
            return new CommonThreadPool();
        }
        return null;
    }

    /**
     * Flows wait on their own jobs from pool threads, so the pool grows as needed.
     */
    static class CommonThreadPool implements IThreadPool {
        /**
         * Numbers threads in creation order, giving the names common-pool-1, common-pool-2 and so
         * on.
         */
        private final AtomicInteger count = new AtomicInteger(1);
        /**
         * A cached pool starts a new thread when none is idle and drops threads idle for sixty
         * seconds; daemon threads do not keep the JVM alive on their own.
         */
        private final ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, "common-pool-" + count.getAndIncrement());
                thread.setDaemon(true);
                return thread;
            }
        });

        /**
         * The priority argument is not used; every task goes straight to the cached pool.
         */
        @Override
        public Future submit(Callable task, int priority) {
            return executor.submit(task);
        }

        @Override
        public Future submit(Runnable task, int priority) {
            return executor.submit(task);
        }
    }
}

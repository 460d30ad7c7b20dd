/*
 * Fallback ThreadExecutor that runs each immediate task on its own single-thread pool.
 */
package com.taobao.acds.utils;

import com.taobao.acds.adapter.ThreadExecutor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 线程执行器默认实现
 *
 */
final class DefaultThreadExecutor implements ThreadExecutor {

	public void execute(Runnable runnable) {
		ExecutorService exec = Executors.newFixedThreadPool(1);
		exec.execute(runnable);
		// shutdown lets the submitted task finish and then releases the pool thread.
		exec.shutdown();
	}

	public void execute(Runnable runnable,int millis) {
	}

	public void cancel(Runnable runnable) {
	}

}

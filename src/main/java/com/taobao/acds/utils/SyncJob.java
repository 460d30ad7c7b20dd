/*
 * Turns an asynchronous operation into a blocking one. A subclass starts its work in execute, and
 * some later callback, on any thread, hands the value to setResult, which releases a one-shot
 * latch. call waits without limit, while get and getWithTimeout wait a bounded time. The latch
 * counts down once, so after the first result any later wait returns at once with the stored
 * value.
 */
package com.taobao.acds.utils;

import android.util.Log;

import com.taobao.acds.adapter.LoggerAdapter;
import com.taobao.acds.monitor.AcdsMonitor;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public abstract class SyncJob<T> implements Callable<T> {

	final CountDownLatch doneLatch = new CountDownLatch(1);
	private T result;
	private long startTime;
	private long endTime;

	public abstract void execute();

	@Override
	public T call() throws Exception {
		recordStart();
		execute();
		try {
			// Blocks until setResult runs; an interrupt restores the thread's interrupt flag and
			// is rethrown, while other exceptions are only logged.
			doneLatch.await();
		} catch (Exception e) {
			ServiceLocator.getInstance(LoggerAdapter.class).loge("DB",
					" waiting db callback ", e);
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
				throw e;
			}
		}
		return result;
	}

	public T get() throws Exception {
		return getWithTimeout(10000);
	}

	public T getWithTimeout(long millis) throws Exception {
		recordStart();
		AcdsLogger.debug("SyncJob", "start callWithTimeout");
		execute();
		AcdsLogger.debug("SyncJob", "start callWithTimeout execute invoked");
		try {
			long start = System.currentTimeMillis();
			// On timeout this only logs and then returns the current result, which is null if
			// setResult has not been called yet.
			boolean waitResult = doneLatch.await(millis, TimeUnit.MILLISECONDS);
			long end = System.currentTimeMillis();
			if (!waitResult) {
				AcdsLogger.debug("SyncJobWaitResult",
						"waitResult:{}, time:{}", waitResult, end - start);
			}
		} catch (Exception e) {
			AcdsMonitor.monitorUndegree("dDbWaito",
					"wait db result exception:" + e.toString());
			ServiceLocator.getInstance(LoggerAdapter.class).loge("DB",
					" waiting db callback timeout", e);
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
				throw e;
			}
		}
		Log.d("SyncJob", "start callWithTimeout finished");
		return result;
	}

	public void setResult(T result) {
		recordEnd();
		this.result = result;
		Log.d("SyncJob", "set reset invoked");
		// The result is stored before the latch is released, so a waiting thread reads the new
		// value after it wakes.
		doneLatch.countDown();
	}

	private void recordStart() {
		this.startTime = System.currentTimeMillis();
	}

	private void recordEnd() {
		this.endTime = System.currentTimeMillis() - startTime;
	}
}

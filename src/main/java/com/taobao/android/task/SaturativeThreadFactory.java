/*
 * Creates threads numbered "SaturativeThread #n" and hands each one to
 * SaturativeExecutor.collectThread before returning it.
 */
package com.taobao.android.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class SaturativeThreadFactory implements ThreadFactory {

	private final AtomicInteger counter = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable r) {
		String threadName = "SaturativeThread #" + counter.getAndIncrement();
		Thread thread = new Thread(r, threadName);
		SaturativeExecutor.collectThread(thread);
		return thread;
	}
}

/*
 * Creates plain threads named from a per-factory counter, so its threads are numbered "CoordTask
 * #1", "#2" and onward.
 */
package com.taobao.android.task;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class CoordThreadFactory implements ThreadFactory {

	private final AtomicInteger counter = new AtomicInteger(1);

	@Override
	public Thread newThread(Runnable runnable) {
		String threadName = "CoordTask #" + counter.getAndIncrement();
		return new Thread(runnable, threadName);
	}
}

package com.alibaba.android.common;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * The thread pool served under "common_thread_pool".
 */
public interface IThreadPool {
	Future submit(Callable task, int priority);

	Future submit(Runnable task, int priority);
}

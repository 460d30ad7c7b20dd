/*
 * Runs the jobs that share one flowId on the shared thread pool for an action. Jobs not selected
 * for this process are skipped. Non-blocking jobs are submitted and not awaited. Blocking jobs are
 * submitted after the loop and tracked by a CountDownLatch, which runJobs awaits for up to
 * timeoutMs. Each JobRunner sleeps for its job's delay, executes the job and logs the time taken.
 */
package com.alibaba.android.initscheduler;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ProxyRegistry;

import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class JobList {
	protected static final long DEFAULT_TIMEOUT = 1000;
	protected Vector<InitJobEntry> jobs;
	protected long timeoutMs;
	protected String processName;
	protected int flowId;
	protected ILogger logger;

	public JobList(int flowId, String processName) {
		super();
		this.jobs = new Vector<InitJobEntry>();
		timeoutMs = DEFAULT_TIMEOUT;
		this.processName = processName;
		this.flowId = flowId;
		this.logger = (ILogger) ProxyRegistry.getProxy("proxy_init_scheduler")
				.getService("common_logger");
	}

	public void addJob(InitJobEntry job) {
		this.jobs.add(job);
	}
	
	public void runJobs(final String action) {
		logger.logd("INIT_SCHEDULER", processName + "---Start job list: " + flowId);
		long start = System.currentTimeMillis();
		Vector<InitJobEntry> blockingJobs = new Vector<InitJobEntry>();
		IThreadPool threadPool = (IThreadPool) ProxyRegistry.getProxy(
				"proxy_init_scheduler").getService("common_thread_pool");
		// Non-blocking jobs are submitted during this loop in insertion order; blocking jobs are
		// only collected here.
		for (final InitJobEntry job : jobs) {
			if (!job.isSelected(this.processName)) {
				continue;
			} else if (job.isBlocking()) {
				blockingJobs.add(job);
			} else {
				threadPool.submit(new JobRunner(job, action), 0);
			}
		}
		if (blockingJobs.size() > 0) {
			// The latch count equals the number of blocking jobs. For example, with 3 blocking
			// jobs the wait ends after 3 countDown calls or after 1000 ms, whichever comes first.
			CountDownLatch latch = new CountDownLatch(blockingJobs.size());
			for (final InitJobEntry job : blockingJobs) {
				threadPool.submit(new JobRunner(job, latch, action), 0);
			}
			try {
				// The false result that await returns when time runs out is not checked. The catch
				// is reached only when the thread is interrupted.
				latch.await(timeoutMs, TimeUnit.MILLISECONDS);
			} catch (InterruptedException e) {
				logger.logd("INIT_SCHEDULER", "Warning: Timeout when executing job list: "
						+ flowId + "!!!!!");
			}
		}
		logger.logd("INIT_SCHEDULER", processName + "---Finish job list: "
				+ flowId + ", time cost(ms): "
				+ (System.currentTimeMillis() - start));
	}

	private class JobRunner implements Runnable {
		private InitJobEntry job;
		private CountDownLatch latch;
		private String action;
		
		/**
		 * Used for non-blocking jobs. The latch stays null, so run never counts down.
		 */
		public JobRunner(InitJobEntry job, String action) {
			super();
			this.job = job;
			this.action = action;
		}

		public JobRunner(InitJobEntry job, CountDownLatch latch, String action) {
			super();
			this.job = job;
			this.latch = latch;
			this.action = action;
		}

		@Override
		public void run() {
			// For blocking jobs the delay counts against the list's wait. A 1500 ms delay exceeds
			// the 1000 ms timeout, so runJobs returns before the job starts.
			if (job.getDelayMs() > 0) {
				logger.logd("INIT_SCHEDULER", processName + "---Job list " + flowId + ", "
						+ "job :" + job.getName() + " sleep " + job.getDelayMs()
						+ "ms before executing.");
				try {
					// An interrupted sleep is ignored and the job still runs.
					Thread.sleep(job.getDelayMs());
				} catch (InterruptedException e) {
				}
			}
			long start = System.currentTimeMillis();
			logger.logd("INIT_SCHEDULER", processName + "---" + "Job list " + flowId + ", "
					+ "start " + (latch != null ? "blocking" : "") + " job :"
					+ job.getName());
			// countDown runs even if execute throws, so the list does not wait out its full timeout.
			try {
				job.execute(action);
			} finally {
				if (latch != null) {
					latch.countDown();
				}
			}
			// If execute throws, this log is skipped because the exception propagates after the
			// finally block.
			logger.logd("INIT_SCHEDULER", processName + "---" + "Job list " + flowId + ", "
					+ "finish " + (latch != null ? "blocking" : "") + " job :"
					+ job.getName() + ", time cost(ms): "
					+ (System.currentTimeMillis() - start));
		}
	}
}

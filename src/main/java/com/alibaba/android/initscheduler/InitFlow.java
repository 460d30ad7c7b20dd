/*
 * Collects init jobs into JobLists keyed by flowId and runs them at most once per action. execute
 * moves an action's status from UNSTART to INITING and then INITED, or to NONE if canStart
 * refuses. runFlow submits a FlowTask to the shared thread pool and waits a bounded time. The
 * logger, thread pool and context come from the "proxy_init_scheduler" proxy, or the default
 * proxy, which must be registered before construction.
 */
package com.alibaba.android.initscheduler;

import android.text.TextUtils;

import com.alibaba.android.common.ILogger;
import com.alibaba.android.common.IThreadPool;
import com.alibaba.android.common.ProxyRegistry;
import com.alibaba.android.common.util.ProcessNameUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class InitFlow implements IInitJob {
	protected Map<String, InitStatus> statuses;
	protected Map<Integer, JobList> jobLists;
	protected String flowName;
	protected String processName;
	protected int timeoutMs;
	protected ILogger logger;

	public InitFlow() {
		super();
		flowName = "Main Flow";
		timeoutMs = 2000;
		initServices();
	}

	public InitFlow(String flowName) {
		super();
		this.flowName = flowName;
		this.timeoutMs = 2000;
		initServices();
	}

	protected void initServices() {
		statuses = new HashMap<String, InitStatus>();
		jobLists = new TreeMap<Integer, JobList>();
		// If neither the named proxy nor the default proxy is registered, getProxy returns null
		// and this line throws a NullPointerException.
		processName = ProcessNameUtils.getProcessName(ProxyRegistry.getProxy(
				"proxy_init_scheduler").getApplicationContext());
		logger = (ILogger) ProxyRegistry.getProxy("proxy_init_scheduler")
				.getService("common_logger");
	}

	/**
	 * A null, empty or never-run action reports UNSTART.
	 */
	public InitStatus getStatus(String action) {
		InitStatus status = null;
		if (!TextUtils.isEmpty(action)) {
			status = statuses.get(action);
		}
		if (status == null) {
			status = InitStatus.UNSTART;
		}
		return status;
	}

	public void addJob(int flowId, String jobName, IInitJob job, IProcessSelector selector, boolean isBlocking, long delayStartMs) {
		if (job != null) {
			if (TextUtils.isEmpty(jobName)) {
				jobName = "Job" + job.toString();
			}
			// Jobs with the same flowId share one list. The list keeps the process name captured
			// when it is created.
			JobList jobList = jobLists.get(flowId);
			if (jobList == null) {
				jobList = new JobList(flowId, this.processName);
				jobLists.put(flowId, jobList);
			}
			jobList.addJob(new InitJobEntry(jobName, job, selector, isBlocking, delayStartMs));
		}
	}

	/**
	 * Because the method is synchronized, a second call for the same action waits for the first to
	 * finish, then sees INITED and only logs.
	 */
	public synchronized void execute(String action) {
		InitStatus status = getStatus(action);
		if (status != InitStatus.UNSTART) {
			logger.logd("INIT_SCHEDULER", "Cannot execute init process for action: "
					+ action + ", current status: " + status.toString());
		} else if (canStart(action)) {
			statuses.put(action, InitStatus.INITING);
			runFlow(action);
			// INITED is set even after a timeout, while jobs may still be running.
			statuses.put(action, InitStatus.INITED);
		} else {
			// NONE is final: since the status is no longer UNSTART, later execute calls for this
			// action only log.
			statuses.put(action, InitStatus.NONE);
		}
	}

	/**
	 * Hook for subclasses to refuse starting; the base class always allows it.
	 */
	protected boolean canStart(String action) {
		return true;
	}

	protected void runFlow(final String action) {
		logger.logd("INIT_SCHEDULER", processName + "---Start init flow: " + flowName);
		long start = System.currentTimeMillis();
		IThreadPool threadPool = (IThreadPool) ProxyRegistry.getProxy("proxy_init_scheduler").getService("common_thread_pool");
		Future future = threadPool.submit(new FlowTask(this, action), 0);
		try {
			// Waits at most timeoutMs (2000 by default). Timeout, interruption and task exceptions
			// all end in the same log, and the task keeps running. With three lists, each waiting
			// its full 1000 ms for blocking jobs, the flow needs about 3000 ms and so outlives
			// this wait.
			future.get(timeoutMs, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			logger.logd("INIT_SCHEDULER", "Warning: Timeout when executing flow: " + flowName + "!!!!!");
		}
		logger.logd("INIT_SCHEDULER", processName + "---Finish init flow: " + flowName
				+ ", time cost(ms): "
				+ (System.currentTimeMillis() - start));
	}

}

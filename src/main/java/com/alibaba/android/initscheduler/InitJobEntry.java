/*
 * Holds one registered job together with its name, an optional process selector, a blocking flag
 * and a start delay, and forwards execute to the wrapped job.
 */
package com.alibaba.android.initscheduler;

public class InitJobEntry {
	protected String name;
	protected IInitJob job;
	protected IProcessSelector selector;
	protected boolean blocking;
	protected long delayMs;

	public String getName() {
		return name;
	}

	public boolean isBlocking() {
		return blocking;
	}

	public long getDelayMs() {
		return delayMs;
	}

	/**
	 * With no selector the job is selected in every process; otherwise the selector decides using
	 * the given process name.
	 */
	public boolean isSelected(String processName) {
		boolean selected = true;
		if (selector != null) {
			selected = selector.isSelectedProcess(processName);
		}
		return selected;
	}

	public InitJobEntry(String name, IInitJob job, IProcessSelector selector,
			boolean blocking, long delayMs) {
		super();
		this.name = name;
		this.job = job;
		this.selector = selector;
		this.blocking = blocking;
		this.delayMs = delayMs;
	}

	public void execute(String action) {
		job.execute(action);
	}
}

package com.alibaba.android.initscheduler;

/**
 * Decides whether a job runs in the given process.
 */
public interface IProcessSelector {
	boolean isSelectedProcess(String processName);
}

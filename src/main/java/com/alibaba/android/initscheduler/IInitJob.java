package com.alibaba.android.initscheduler;

/**
 * One job of an init flow.
 */
public interface IInitJob {
	void execute(String action);
}

package com.alibaba.android.initscheduler;

/**
 * The state of an init flow for one action.
 */
public enum InitStatus {
	UNSTART, INITING, INITED, NONE
}

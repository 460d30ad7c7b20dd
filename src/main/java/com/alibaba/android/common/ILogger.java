package com.alibaba.android.common;

/**
 * The logger served under "common_logger".
 */
public interface ILogger {
	void logd(String tag, String msg);
}

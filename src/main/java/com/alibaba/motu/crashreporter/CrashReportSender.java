/*
 * Sends crash report data and reports the outcome as a boolean.
 */
package com.alibaba.motu.crashreporter;

import com.alibaba.motu.crashreporter.generateReporter.CrashReporterData;

public interface CrashReportSender {
	public boolean send(CrashReporterData reporterDatas);
}

/*
 * Callbacks for crash handling: onCatch receives a serializer, report data and session id, onScan
 * the same without a session, plus a setter for the crashing thread and its throwable.
 */
package com.alibaba.motu.crashreporter;

import com.alibaba.motu.crashreporter.generateReporter.CrashReporterData;
import com.alibaba.motu.crashreporter.serialization.CrashReportSerialization;

public interface CrashReportHandler {
	public void onCatch(CrashReportSerialization serializer, CrashReporterData reporterData, int sessionId);

	public void onScan(CrashReportSerialization serializer, CrashReporterData reporterData);

	public void setJavaCrashThreadAndThrowable(Thread inJavaCrashThread, Throwable inJavaCrashThreadThrowable);
}

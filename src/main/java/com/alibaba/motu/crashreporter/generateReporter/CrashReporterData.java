package com.alibaba.motu.crashreporter.generateReporter;

/**
 * One crash report as handed to a {@link com.alibaba.motu.crashreporter.CrashReportHandler} and a
 * {@link com.alibaba.motu.crashreporter.CrashReportSender}. Its callers read no member of it.
 */
public class CrashReporterData {
}

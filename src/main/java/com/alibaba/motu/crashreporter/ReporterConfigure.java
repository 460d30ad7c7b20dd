/*
 * Holds the crash reporter's switches as public boolean fields, each with a plain setter. Every
 * switch is false until something sets it. Nothing here checks or combines the values, so callers
 * may write the fields directly or go through the setters.
 */
package com.alibaba.motu.crashreporter;

/**
 * What the crash reporter collects besides the crash itself.
 */
public class ReporterConfigure {
    public boolean enableDebug;
    public boolean enableDumpSysLog;
    public boolean enableDumpRadioLog;
    public boolean enableDumpEventsLog;
    public boolean enableCatchANRException;
    public boolean enableANRMainThreadOnly;
    public boolean enableDumpAllThread;

    public void setEnableDebug(boolean value) {
        enableDebug = value;
    }

    public void setEnableDumpSysLog(boolean value) {
        enableDumpSysLog = value;
    }

    public void setEnableDumpRadioLog(boolean value) {
        enableDumpRadioLog = value;
    }

    public void setEnableDumpEventsLog(boolean value) {
        enableDumpEventsLog = value;
    }

    public void setEnableCatchANRException(boolean value) {
        enableCatchANRException = value;
    }

    public void setEnableANRMainThreadOnly(boolean value) {
        enableANRMainThreadOnly = value;
    }

    public void setEnableDumpAllThread(boolean value) {
        enableDumpAllThread = value;
    }
}

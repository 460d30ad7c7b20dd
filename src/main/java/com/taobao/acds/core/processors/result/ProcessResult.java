/*
 * Adds to BaseProcessResult a numeric code, monitoring flags and free-form payload fields, all
 * public for processors to fill in directly.
 */
package com.taobao.acds.core.processors.result;

import com.taobao.acds.monitor.AvailabilityInfo;

/**
 * Outcome of a processor run with the details that monitoring and the callers read.
 */
public class ProcessResult extends BaseProcessResult {
    public int code;
    public boolean isSuccess;
    public boolean checkSuccess;
    public boolean needMonitor;
    /**
     * needTrack is the only flag that starts true; the others start false.
     */
    public boolean needTrack = true;
    public boolean dataSaved;
    public Object data;
    public String message;
    public String errorDesc;
    public String nativeErrorCode;
    public String nativeErrorMsg;
    public String paramKey;
    public String paramValue;
    /**
     * Each result gets its own AvailabilityInfo, so the field is non-null unless someone reassigns
     * it.
     */
    public AvailabilityInfo availabilityInfo = new AvailabilityInfo();

    public ProcessResult() {
    }

    /**
     * Sets only the inherited success field. isSuccess is a separate field and stays false.
     */
    public ProcessResult(boolean success) {
        this.success = success;
    }
}

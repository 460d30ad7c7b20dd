package com.taobao.acds.core.processors.result;

/**
 * Outcome of a SyncData run; reportable is false for failures that monitoring skips.
 */
public class SyncDataResult extends ProcessResult {
    public boolean reportable = true;
}

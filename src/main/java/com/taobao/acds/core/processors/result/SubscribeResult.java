package com.taobao.acds.core.processors.result;

/**
 * Outcome of a Subscribe run; reportable is false for failures that monitoring skips.
 */
public class SubscribeResult extends ProcessResult {
    public boolean reportable = true;
}

package com.taobao.acds.core.processors.result;

/**
 * Outcome of a SdkUpdate run.
 */
public class SdkUpdateResult extends ProcessResult {
}

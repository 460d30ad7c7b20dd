package com.taobao.acds.core.processors.result;

/**
 * Outcome of a Unsubscribe run.
 */
public class UnsubscribeResult extends ProcessResult {
}

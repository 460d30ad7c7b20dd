package com.taobao.acds.core.processors.result;

/**
 * Outcome of unsubscribing a data source and clearing its local data.
 */
public class BizDataResult extends UnsubscribeResult {
}

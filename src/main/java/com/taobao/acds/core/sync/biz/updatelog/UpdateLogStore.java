package com.taobao.acds.core.sync.biz.updatelog;

/**
 * Store of received update logs, held by MessageConsumer; the messages themselves are kept by
 * MessageManager.
 */
public class UpdateLogStore {
}

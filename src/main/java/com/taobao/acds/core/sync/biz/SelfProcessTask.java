package com.taobao.acds.core.sync.biz;

import com.taobao.acds.api.process.SyncBizSelfProcessor;
import com.taobao.acds.api.process.domain.ACDSSyncDataItem;
import com.taobao.acds.core.sync.biz.updatelog.AbstractSyncTask;

/**
 * Runs one app-side self processor on a change; its boolean answer is the task's result.
 */
class SelfProcessTask extends AbstractSyncTask<Boolean> {
	final MessageConsumer consumer;
	final SyncBizSelfProcessor processor;
	final ACDSSyncDataItem item;

	SelfProcessTask(MessageConsumer consumer, SyncBizSelfProcessor processor, ACDSSyncDataItem item) {
		this.consumer = consumer;
		this.processor = processor;
		this.item = item;
	}

	@Override
	public Boolean call() {
		return processor.bizSelfProcess(item);
	}
}

/*
 * Wraps one SyncAcdsProcessor call as an AbstractSyncTask for SyncRequestManager: the DataItem is
 * converted to an ACDSSyncDataItem and the processor's SyncResult is returned.
 */
package com.taobao.acds.core.sync.biz;

import com.taobao.acds.api.process.SyncAcdsProcessor;
import com.taobao.acds.api.process.SyncResult;
import com.taobao.acds.core.sync.biz.updatelog.AbstractSyncTask;
import com.taobao.acds.core.sync.biz.updatelog.converter.DataItemConverter;
import com.taobao.acds.domain.DataItem;

class ProcessTask extends AbstractSyncTask {
	final MessageConsumer consumer;
	final SyncAcdsProcessor processor;
	final DataItem dataItem;

	ProcessTask(MessageConsumer consumer, SyncAcdsProcessor processor, DataItem dataItem) {
		this.consumer = consumer;
		this.processor = processor;
		this.dataItem = dataItem;
	}

	@Override
	public Object call() {
		return process();
	}

	public SyncResult process() {
		return processor.process(DataItemConverter.convert2SyncDataItem(dataItem));
	}
}

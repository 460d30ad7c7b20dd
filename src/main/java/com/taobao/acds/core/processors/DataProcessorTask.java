/*
 * Wraps the app's item processor as a task for the sync executor. The task passes the downloaded
 * items to the processor and turns the InitDataResult it returns into an InitDataProcessResult
 * with the same success flag and item list.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.api.process.ACDSInitDataItemProcessor;
import com.taobao.acds.api.process.InitDataProcessResult;
import com.taobao.acds.api.process.InitDataResult;
import com.taobao.acds.api.process.domain.ACDSInitDataItem;
import com.taobao.acds.core.sync.biz.updatelog.AbstractSyncTask;

import java.util.List;

/**
 * Hands downloaded initial items to the app's item processor and returns what it keeps.
 */
class DataProcessorTask extends AbstractSyncTask<InitDataProcessResult> {
    final InitBizDataProcessor owner;
    final ACDSInitDataItemProcessor processor;
    /**
     * The list is kept by reference, so any change made to it before call runs is what the
     * processor sees.
     */
    final List<ACDSInitDataItem> items;

    DataProcessorTask(InitBizDataProcessor owner, ACDSInitDataItemProcessor processor, List<ACDSInitDataItem> items) {
        this.owner = owner;
        this.processor = processor;
        this.items = items;
    }

    @Override
    public InitDataProcessResult call() {
        InitDataResult result = processor.processData(items);
        // A null answer from the processor stays null rather than becoming a failed result.
        return result == null ? null : new InitDataProcessResult(result);
    }
}

/*
 * Wraps the app's init-data processor as a task that the sync executor can run. The InitDataResult
 * it returns becomes an InitDataProcessResult carrying the same success flag and the same item
 * list.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.api.process.ACDSInitDataProcessor;
import com.taobao.acds.api.process.InitDataProcessResult;
import com.taobao.acds.api.process.InitDataResult;
import com.taobao.acds.core.sync.biz.updatelog.AbstractSyncTask;

/**
 * Asks the app's init-data processor for the initial items of a data source.
 */
class ACDSInitDataCallable extends AbstractSyncTask<InitDataProcessResult> {
    final InitBizDataProcessor owner;
    final ACDSInitDataProcessor processor;

    ACDSInitDataCallable(InitBizDataProcessor owner, ACDSInitDataProcessor processor) {
        this.owner = owner;
        this.processor = processor;
    }

    @Override
    public InitDataProcessResult call() {
        InitDataResult result = processor.getInitData();
        // A null answer stays null instead of becoming a failed result, so whoever reads the
        // task's value has to check for null.
        return result == null ? null : new InitDataProcessResult(result);
    }
}

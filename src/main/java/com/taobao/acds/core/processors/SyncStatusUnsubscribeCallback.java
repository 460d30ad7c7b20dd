/*
 * Logs the success flag of an unsubscribe result together with the dsName of the DataSyncStatusDO
 * this callback was built with; it passes the result nowhere else.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.BizDataResult;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.utils.AcdsLogger;

class SyncStatusUnsubscribeCallback implements AbstractProcessor.ProcessCallback {
    final InitBizDataProcessor processor;
    final DataSyncStatusDO syncStatus;

    SyncStatusUnsubscribeCallback(InitBizDataProcessor processor, DataSyncStatusDO syncStatus) {
        this.processor = processor;
        this.syncStatus = syncStatus;
    }

    @Override
    public void callback(ProcessResult result) {
        // Expects a BizDataResult; any other ProcessResult type throws ClassCastException here.
        BizDataResult unsubscriberesult = (BizDataResult)result;

        this.logResult(unsubscriberesult);
    }

    public void logResult(BizDataResult unsubscriberesult) {
        // Reads syncStatus.dsName only when the result arrives, so a later change to that object
        // shows in the log.
        AcdsLogger.debug("ACDS-InitBizDataProcessor-response", "(5.3) handleError unsubscribe dsName:{}, result:{}", syncStatus.dsName, unsubscriberesult.success);
    }
}

/*
 * Logs the success flag of an unsubscribe result for the dsName this callback was built with; it
 * does nothing else with the result.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.BizDataResult;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.utils.AcdsLogger;

class BizDataUnsubscribeCallback implements AbstractProcessor.ProcessCallback {
    final InitBizDataProcessor processor;
    final String dsName;

    BizDataUnsubscribeCallback(InitBizDataProcessor processor, String dsName) {
        this.processor = processor;
        this.dsName = dsName;
    }

    @Override
    public void callback(ProcessResult result) {
        // Expects a BizDataResult; any other ProcessResult type throws ClassCastException here.
        BizDataResult unsubscriberesult = (BizDataResult)result;

        this.logResult(unsubscriberesult);

    }

    public void logResult(BizDataResult unsubscriberesult) {

        AcdsLogger.debug("ACDS-InitBizDataProcessor-response", "(5.3) handleErrorBeforeProcess unsubscribe dsName:{}, result:{}", dsName, unsubscriberesult.success);

    }
}

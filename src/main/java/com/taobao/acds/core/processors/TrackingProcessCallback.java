/*
 * Sits between a processor and its real callback. Each result is logged and handed to
 * processor.onResult. When tracking applies, it is recorded as a success or failure track under
 * the processor's alarm type and the message namespace. It is then forwarded downstream.
 */
package com.taobao.acds.core.processors;

import android.text.TextUtils;

import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.Args;
import com.taobao.acds.monitor.Param;
import com.taobao.acds.network.send.SendRequest;
import com.taobao.acds.utils.AcdsLogger;

// 用于记录数据，并且作为回调的代理，调用真正的callback
 class TrackingProcessCallback implements AbstractProcessor.ProcessCallback {

    final AbstractProcessor processor;

    final AbstractProcessor.ProcessCallback downstream; // 真正的callback

    final ProcessRequest request;

    TrackingProcessCallback(AbstractProcessor processor,ProcessRequest request,AbstractProcessor.ProcessCallback callback) {
        this.processor = processor;
        this.request = request;
        this.downstream = callback;
    }

    @Override
    public void callback(ProcessResult result) {

        AcdsLogger.debug("PROCESS", "process request is {}, resultForJson is {}",request.getClass().getSimpleName(),result.toString());

        // Runs before tracking and forwarding, so the processor sees every result first.
        processor.onResult(result);

        if (!result.success) {
            AcdsLogger.debug("PROCESS", " >>>>>> process ERROR !!!! ");
        }


        SendRequest sendRequest = request.sendRequest;

        // Tracking needs a send request with a message and needTrack set. ConnectProcessor clears
        // needTrack on a cache hit, so those results are not tracked.
        if (sendRequest != null && sendRequest.message != null &&
                result.needTrack) { // 记录数据

            String bizDataName = sendRequest.message.getNamespace();


            if (result.success) { // 成功

                AcdsMonitor.addSuccessTrack(processor.getAlarmType(), bizDataName, "");

            } else {

                Args args = new Args(bizDataName);

                // Failure tracks carry an init parameter only when the result names a paramKey.
                if (!TextUtils.isEmpty(result.paramKey)) {
                    Param p = new Param("init", result.paramKey, result.paramValue);
                    args.param = p;
                }

                AcdsMonitor.addFailTrack(processor.getAlarmType(), result.errorCode, result.errorMsg, args);
            }
        }

        // callback
        if (downstream != null) {


            downstream.callback(result);
        }
    }
}

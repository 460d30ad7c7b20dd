package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.request.ProcessRequest;
import com.taobao.acds.core.processors.result.BaseProcessResult;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.monitor.AlarmType;

/**
 * One step of the data-sync start-up. process() runs the step; its result passes through the
 * processor (onResult, afterProcess) and monitoring before it reaches the caller's callback.
 */
public abstract class AbstractProcessor {

    public interface ProcessCallback<T extends ProcessResult> {
        void callback(T result);
    }

    public void process(ProcessRequest request, ProcessCallback callback) {
        handleRequest(request, new TrackingProcessCallback(this, request, callback));
    }

    protected void handleRequest(ProcessRequest request, ProcessCallback callback) {
        doProcess(request, callback);
    }

    public void doProcess(ProcessRequest request, ProcessCallback callback) {
    }

    public void onResult(ProcessResult result) {
        afterProcess(result);
    }

    protected void afterProcess(BaseProcessResult result) {
    }

    public abstract AlarmType getAlarmType();
}

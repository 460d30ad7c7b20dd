/*
 * Wraps a ProcessCallback to time a network request. markStart and then markNetworkEnd store the
 * elapsed milliseconds. On a successful result, that time is copied into availability and reported
 * with the subscribed flag through AcdsMonitor. Every result, successful or not, is then forwarded
 * to the delegate.
 */
package com.taobao.acds.core.processors;

import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AvailabilityInfo;

public class MonitoredProcessCallback<T extends ProcessResult> implements AbstractProcessor.ProcessCallback {

    public boolean subscribed;
    //网络请求开始时间
    public long startTime;
    //网络时间
    public long networkTime;
    //创建时间
    public long createdTime = System.currentTimeMillis();
    //可用性
    public AvailabilityInfo availability = new AvailabilityInfo();

    private AbstractProcessor.ProcessCallback delegate;

    public MonitoredProcessCallback(AbstractProcessor.ProcessCallback delegate) {
        this.delegate = delegate;

    }

    @Override
    public void callback(ProcessResult result) {
        if (result.success) {
            availability.networkTime = networkTime;
            AcdsMonitor.monitorSubscribe(subscribed, availability);
        }

        this.delegate.callback(result);
    }

    public void markStart() {
        this.startTime = System.currentTimeMillis();
    }

    public void markNetworkEnd() {
        // Must follow markStart; without it startTime is 0 and networkTime becomes the whole clock
        // value.
        this.networkTime = System.currentTimeMillis() - startTime;
    }
}

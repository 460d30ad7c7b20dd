/*
 * Wraps the caller's callback for one send and stamps the time since request.startTime onto the
 * ack or error. On a timeout error it resends the same request through the sender while retries
 * remain. Every other error, and a timeout without the retry flag, is recorded with the monitor
 * and passed to the caller.
 */
package com.taobao.acds.network.cdn;

import com.taobao.acds.monitor.AcdsMonitor;
import com.taobao.acds.monitor.AlarmType;
import com.taobao.acds.network.ACDSCDNNetworkCallback;
import com.taobao.acds.network.NetworkError;
import com.taobao.acds.network.protocol.down.CDNAck;
import com.taobao.acds.utils.AcdsLogger;

/**
 * 处理超时重传逻辑.
 */
class RetryCallback implements ACDSCDNNetworkCallback {
    final CDNMessageSender sender;
    final CDNRequest request;
    final ACDSCDNNetworkCallback callback;
    /**
     * Taken from send's retried argument: a first send with null gives false, while retry passes
     * true so later attempts keep retrying.
     */
    final boolean retryOnTimeout;

    RetryCallback(CDNMessageSender sender, CDNRequest request, ACDSCDNNetworkCallback callback, boolean retry) {
        this.sender = sender;
        this.request = request;
        this.callback = callback;
        this.retryOnTimeout = retry;
    }
    
    @Override
    public void onSuccess(Object response) {
        handleAck((CDNAck) response);
    }

    public void handleAck(CDNAck ack) {
        long consumeTime = System.currentTimeMillis() - request.startTime;
        AcdsLogger.debug("CDNMessageSender", " invoke cdn request on dataId {} , comsume {} ", request.getDataId(), consumeTime);

        ack.networkTime = consumeTime;
        callback.onSuccess(ack);
    }

    @Override
    public void onError(NetworkError error) {
        long consumeTime = System.currentTimeMillis() - request.startTime;
        AcdsLogger.debug("CDNMessageSender", " invoke cdn on dataId {} , consume {} ", request.getDataId(), consumeTime);

        error.networkTime = consumeTime ;
        // Only 2099 can lead to a retry; 2004, 2013 and all other codes report failure.
        switch (error.statusCode) {
            case 2004:
                this.reportFailure(error);
                break;
            case 2013:
                this.reportFailure(error);
                break;
            case 2099:// 超时,此时应重传
                if (this.retryOnTimeout) {
                    this.retry(error);
                } else {
                    this.reportFailure(error);
                }
                break;
            default:
                this.reportFailure(error);
                break;
        }
    }
    
    private void reportFailure(NetworkError error){
        AcdsMonitor.addFailTrack(AlarmType.accs, error.getCodeString(), error.errorMsg);
        callback.onError(error);
    }
    
    private void retry(NetworkError error){
        // Example: with retryTimes 3, a timeout resends with 2, the next resends with 1, and the
        // third timeout reports failure, so there are three attempts in all.
        int times = request.retryTimes;
        if (times == 1) {
        	this.reportFailure(error);
        } else {
            request.retryTimes--;
            // Reuses the same request and data id, so the new RetryCallback takes the id that
            // onTimeout has just freed.
            sender.send(request, callback, true);
        }
    }
}

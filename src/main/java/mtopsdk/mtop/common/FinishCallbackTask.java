/*
 * Runs the finish handling for one request off the network thread. It first waits up to two
 * seconds on the adapter's latch, so that the body read by InputStreamTask is in bodyStream. It
 * then calls handleFinish and logs the wait and execution times at debug level.
 */
package mtopsdk.mtop.common;

import anetwork.channel.NetworkEvent;

import java.util.concurrent.TimeUnit;

import mtopsdk.common.util.TBSdkLog;

/**
 * 请求结束回调处理task
 * 
 *
 */
class FinishCallbackTask implements Runnable {
    final NetworkListenerAdapter adapter;
    final long startTimeMillis;
    final NetworkEvent.FinishEvent finishEvent;
    final Object context;

    FinishCallbackTask(NetworkListenerAdapter adapter, long startTimeMillis, NetworkEvent.FinishEvent finishEvent, Object context) {
        this.adapter = adapter;
        this.startTimeMillis = startTimeMillis;
        this.finishEvent = finishEvent;
        this.context = context;
    }

    @Override
    public void run() {
        // 如果CountDownLatch存在，则等待执行onInputStreamGet的线程执行完毕
        if (this.adapter.responseLatch != null) {
            try {
                // The await result is ignored, so after a timeout handling continues with whatever
                // bodyStream holds at that moment. When no input stream arrived the latch is null
                // and there is no wait.
                this.adapter.responseLatch.await(2, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // On interrupt the partial body is dropped, so handleFinish parses with no body
                // bytes.
                this.adapter.bodyStream = null;
                TBSdkLog.w("mtopsdk.NetworkListenerAdapter", adapter.getSeqNo(), "[onFinished] countdownlatch await error.", e);
            }
        }
        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d("mtopsdk.NetworkListenerAdapter", this.adapter.getSeqNo(), "[onFinished] wait time[ms] " + (System.currentTimeMillis() - this.startTimeMillis));
        }

        long startTime = System.currentTimeMillis();
        this.adapter.handleFinish(this.finishEvent, this.context);

        if (TBSdkLog.isLogEnable(TBSdkLog.LogEnable.DebugEnable)) {
            TBSdkLog.d("mtopsdk.NetworkListenerAdapter", this.adapter.getSeqNo(), "[onFinished] execute time[ms] " + (System.currentTimeMillis() - startTime));
        }
    }
}

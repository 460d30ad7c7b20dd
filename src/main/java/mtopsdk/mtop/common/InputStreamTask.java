/*
 * Drains the response input stream into a ByteArrayOutputStream that it installs as the adapter's
 * bodyStream. It counts the bytes and, when a progress listener is set, posts one progress task
 * per chunk. Whatever happens, it closes the stream and counts down the adapter's latch, which
 * releases the waiting FinishCallbackTask.
 */
package mtopsdk.mtop.common;

import anetwork.channel.aidl.ParcelableInputStream;

import java.io.ByteArrayOutputStream;

import mtopsdk.common.util.TBSdkLog;
import mtopsdk.mtop.util.MtopSDKThreadPoolExecutorFactory;

/**
 * 响应数据处理task
 * 
 *
 */
class InputStreamTask implements Runnable {
    final NetworkListenerAdapter adapter;
    final ParcelableInputStream inputStream;
    final Object context;

    InputStreamTask(NetworkListenerAdapter adapter, ParcelableInputStream inputStream, Object context) {
        this.adapter = adapter;
        this.inputStream = inputStream;
        this.context = context;
    }

    @Override
    public void run() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // The stream is published before reading starts, so a finish task that stops waiting early
        // sees the bytes read so far.
        adapter.bodyStream = stream;
        try {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, length);
                adapter.receivedBytes += length;
                if (adapter.progressListener != null) {
                    // Each task captures the running total at submit time, so later callbacks
                    // report larger progress values. The total is the length taken from the
                    // headers, or 0 when unknown.
                    MtopSDKThreadPoolExecutorFactory.submitCallbackTask(adapter.getCallbackKey(),
                            new ProgressCallbackTask(this, adapter.receivedBytes, adapter.contentLength));
                }
            }
        } catch (Exception e) {
            // Nulling bodyStream makes handleFinish parse with no body rather than a truncated
            // one.
            adapter.bodyStream = null;
            TBSdkLog.e("mtopsdk.NetworkListenerAdapter", adapter.getSeqNo(), "[onInputStreamGet] read response data error.", e);
        } finally {
            try {
                inputStream.close();
            } catch (Exception e) {
                TBSdkLog.w("mtopsdk.NetworkListenerAdapter", adapter.getSeqNo(), "[onInputStreamGet] close input stream error.", e);
            }
            // 释放等待中的结束回调
            if (adapter.responseLatch != null) {
                adapter.responseLatch.countDown();
            }
        }
    }
}

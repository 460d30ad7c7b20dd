/*
 * Delivers one progress snapshot. run reaches the progress listener through the owning
 * InputStreamTask's adapter and passes it an event with the byte count reached, the expected total
 * and the request context.
 */
package mtopsdk.mtop.common;

/**
 * 此类的作用是将底层网络返回的响应数据处理的进度回调到用户设置的进度回调函数
 *
 */
class ProgressCallbackTask implements Runnable {
    final InputStreamTask streamTask;
    /**
     * 当前已经处理的数据offset
     */
    final int progress;
    /**
     * 响应数据总共的大小
     */
    final int total;

    ProgressCallbackTask(InputStreamTask streamTask, int progress, int total) {
        this.streamTask = streamTask;
        this.progress = progress;
        this.total = total;
    }

    @Override
    public void run() {
        this.streamTask.adapter.progressListener.onDataReceived(new MtopProgressEvent("", this.progress, this.total),
                this.streamTask.context);
    }
}

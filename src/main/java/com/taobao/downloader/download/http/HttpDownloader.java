/*
 * Downloads one task's file over HttpURLConnection into a directory, reusing a finished file or a
 * complete ".download" temp file when size and MD5 match, and otherwise resuming the temp file
 * with a Range request. download sets the listener and save path, then downloadWithRetry loops
 * downloadOnce, which resolves the URL and file names, checks both caches, calls fetchToFile and
 * verifies and renames the result. fetchToFile opens the connection, chooses resume or restart
 * from the response code, and hands the body to saveStream, which appends in 8K chunks while
 * polling the volatile paused and cancelled flags. Outcomes travel in task.errorCode (10 stream
 * complete, 11 cache hit, negative codes for failures) and task.success, while the listener gets
 * progress from the shared downloadedBytes counter and one result callback per download call.
 */
package com.taobao.downloader.download.http;

import android.text.TextUtils;
import android.util.Log;

import com.taobao.downloader.download.IDownloader;
import com.taobao.downloader.download.IListener;
import com.taobao.downloader.manager.task.DownloadTask;
import com.taobao.downloader.util.DownloadUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

/**
 * 基于HttpUrlConnection的下载器
 */
public class HttpDownloader implements IDownloader {
    // 默认网络超时3s，可在DownloadConfig中进行修改
    private static final int DEFAULT_CONNECT_TIMEOUT = 3 * 1000;// Connect Timeout 3 seconds
    private static final int DEFAULT_READ_TIMEOUT = 10 * 1000;// READ_TIME_OUT 10 seconds

    /**
     * Per-instance config; download may overwrite maxRetries from the task, and that value then
     * stays for later calls on the same instance.
     */
    private DownloadConfig config = new DownloadConfig();

    /**
     * Volatile so cancel and pause called from another thread are seen by the read loop in
     * saveStream; neither flag is ever reset, so once set, every later download on this instance
     * fails at once with -16 or -17.
     */
    private volatile boolean cancelled;
    private volatile boolean paused;
    /**
     * Running byte count sent to onProgress; fetchToFile sets it to the resume offset on a first
     * attempt, saveStream adds each chunk, and retries keep the accumulated value.
     */
    private long downloadedBytes = 0L;

    private IListener listener;
    private String savePath;

    @Override
    public void cancel() {
        cancelled = true;
    }

    @Override
    public void pause() {
        paused = true;
    }

    @Override
    public void download(DownloadTask task, IListener listener) {

        // A non-null task retry count replaces the default of 3 total attempts.
        if (task.param.retryTimes != null) {
            config.maxRetries = task.param.retryTimes;
        }

        this.listener = listener;
        // storeDir is the directory; downloadOnce builds both the final file and the ".download"
        // temp file inside it.
        this.savePath = task.storeDir;

        // Flags set before the call skip all network work but still end in notifyFailure, which
        // reapplies the same codes.
        if (cancelled) {
            DownloadUtils.monitorHucDownload(task.item.url, "user cancel");
            task.success = false;
            task.errorCode = -16;
        } else if (paused) {
            DownloadUtils.monitorHucDownload(task.item.url, "user pause");
            task.success = false;
            task.errorCode = -17;
        } else {
            downloadWithRetry(task);
        }

        // Each path reaches exactly one of these two notifications, so the listener gets one
        // onResult per call.
        if (task.success) {
            DownloadUtils.monitorHucDownload(task.item.url, "success");
            notifySuccess(task);
        } else {
            DownloadUtils.monitorHucDownload(task.item.url, "fail " + task.errorCode);
            notifyFailure(task);
        }
    }

    /**
     * 重试下载逻辑
     */
    private void downloadWithRetry(DownloadTask task) {
        DownloadConfig tmpConfig = this.config;
        // Only -12 (network failure) loops. With retryInterval 2000 and maxRetries 3: fail, wait
        // 2000 ms, fail, wait 4000 ms, fail, wait 6000 ms, then retryCount 3 reaches the limit,
        // giving three attempts in total. The limit is checked after the sleep, so the last wait
        // still happens.
        for (int retryCount = 0; true; ) {
            // 是否是重试操作,为false代表是第一次执行下载动作
            downloadOnce(task, retryCount > 0);
            // retry only when network error, no retry for other cases
            if (-12 != task.errorCode) {
                break;
            }
            retryCount++;
            try {
                Thread.sleep(tmpConfig.retryInterval * retryCount);
                DownloadUtils.monitorHucDownload(task.item.url, "retry " + retryCount);
                Log.d("Downloader", "retry download after wait " + tmpConfig.retryInterval * retryCount);
            } catch (InterruptedException e) {
                e.printStackTrace();
                // Restores the interrupt status and stops retrying; the task keeps its -12 code.
                Thread.currentThread().interrupt();
                break;
            }
            if (retryCount >= tmpConfig.maxRetries || !tmpConfig.shouldRetry()) {
                break;
            }
        }
    }

    /**
     * 进行一次真正的文件下载
     * 下载是先判断文件是否存在,存在则认为下载,否则进行文件下载.
     */
    private void downloadOnce(DownloadTask task, boolean isRetry) {
        /**
         * step1、先看缓存文件是否存在,存在判断Integrity,匹配则返回对应的缓存文件路径
         */
        URL url;
        try {
            if (isRetry) {
                // 重试时使用重新构建的url
                url = new URL(DownloadUtils.rebuildUrl(task.item.url));
            } else {
                url = new URL(task.item.url);
            }
        } catch (Throwable throwable) {
            DownloadUtils.monitorHucDownload(task.item.url, "exception: new url");
            Log.e("Downloader", "on exception", throwable);
            // -10 marks a URL that could not be built; it is not -12, so the loop does not retry
            // it.
            task.errorCode = -10;
            return;
        }

        String filename;
        // Without a configured name the last path segment is used, and url.getFile() keeps the
        // query, so "/pkg/a.zip?x=1" yields the name "a.zip?x=1".
        if (TextUtils.isEmpty(task.item.name)) {
            filename = new File(url.getFile()).getName();
        } else {
            filename = task.item.name;
        }

        File saveFile = new File(savePath, filename);
        File tmpFile = new File(savePath, filename + ".download");
        // Set before any download, so it holds the final path even when the attempt later fails.
        task.storeFilePath = saveFile.getAbsolutePath();

        // A size of 0 means unknown, so only the MD5 check decides whether an existing file counts
        // as a hit.
        if (saveFile.exists() && (0L == task.item.size || task.item.size == saveFile.length())
                && DownloadUtils.isMd5Same(task.item.md5, task.storeFilePath)) { // cache file is exist and correct, return it
            DownloadUtils.monitorHucDownload(task.item.url, "hit cache");
            task.success = true;
            task.errorCode = 11;
            return;
        }

        // A temp file that already has the full size and matching MD5 is renamed instead of
        // fetched again; a failed rename is reported as -11.
        if (tmpFile.exists() && (0L == task.item.size || task.item.size == tmpFile.length())
                && DownloadUtils.isMd5Same(task.item.md5, tmpFile.getAbsolutePath())) { // temp file is exist and correct
            DownloadUtils.monitorHucDownload(task.item.url, "hit tmp cache");
            if (DownloadUtils.mvFile(tmpFile, saveFile)) {
                task.success = true;
                task.errorCode = 11;
            } else {
                task.success = false;
                task.errorCode = -11;
            }
            return;
        }

        /**
         * step2、文件不存在则进行真正的文件下载
         */
        fetchToFile(url, task, tmpFile, isRetry);
        // 处理返回状态-14(文件大小不一致)的情况
        if (-14 == task.errorCode) {
            // -14 means the stream ended with a file length different from the expected size; the
            // temp file is dropped and one fresh fetch from byte 0 is made, passing false so
            // progress restarts at 0. A second -14 is neither refetched here nor retried by the
            // loop.
            tmpFile.delete();
            task.errorCode = 0;
            fetchToFile(url, task, tmpFile, false);
        }
        // Only a cancelled partial file is removed; a paused one (-17) stays so a later call can
        // resume it with a Range request.
        if(task.errorCode == -16){
            tmpFile.delete();
        }

        // 状态码处理
        if (task.success) {
            // Success from fetchToFile only means the stream completed; the temp file's MD5
            // decides whether it becomes the final file, and on mismatch (-15) the temp file stays
            // on disk.
            if (DownloadUtils.isMd5Same(task.item.md5, tmpFile.getAbsolutePath())) {
                if (!DownloadUtils.mvFile(tmpFile, saveFile)) {
                    DownloadUtils.monitorHucDownload(task.item.url, "rename error");
                    task.success = false;
                    task.errorCode = -11;
                }
            } else {
                DownloadUtils.monitorHucDownload(task.item.url, "md5 error");
                task.success = false;
                task.errorCode = -15;
            }
        }


    }

    /**
     * 将链接内容保存至文件
     */
    private void fetchToFile(URL url, DownloadTask task, File saveFile, boolean isRetry) {
        // begin notify current progress
        notifyProgress();
        // prepare http connection
        HttpURLConnection connection;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(config.connectTimeout);
            connection.setReadTimeout(config.readTimeout);
            connection.setInstanceFollowRedirects(config.followRedirects);
        } catch (IOException e) {
            DownloadUtils.monitorHucDownload(task.item.url, "exception: open connection");
            // Failing to open a connection counts as a network error, so it is retried.
            task.errorCode = -12;
            return;
        }
        long downloadedLength = 0;// 本地已下载文件大小
        /**
         * 断点续传功能的实现
         */
        if (saveFile.exists()) {
            DownloadUtils.monitorHucDownload(task.item.url, "range mode");
            downloadedLength = saveFile.length();
            if (0L != task.item.size && downloadedLength >= task.item.size) {
                // file is bigger than expected, so delete it
                saveFile.delete();
                downloadedLength = 0L;
            } else {
                // 设置RANGE范围 格式为这种:Range: bytes=(downloadedLength)-
                connection.addRequestProperty("Range", "bytes=" + downloadedLength + "-");
            }
        }

        boolean sizeFromHeader = false;
        if (0L == task.item.size) {
            // Reading a header makes HttpURLConnection connect, so the Range header above is
            // already sent. A 206 reports only the remaining bytes, hence the offset is added:
            // 4096 on disk plus Content-Length 5904 gives size 10000.
            String length = connection.getHeaderField("Content-Length");
            if (!TextUtils.isEmpty(length) && TextUtils.isDigitsOnly(length)) {
                task.item.size = downloadedLength + Long.valueOf(length);
                sizeFromHeader = true;
            }
        }

        RandomAccessFile accessFile = null;// 随机读取文件流
        InputStream input = null;
        try {
            /**
             * 文件下载
             */
            try {
                connection.connect();
                int respCode = connection.getResponseCode();
                if (HttpURLConnection.HTTP_OK != respCode) {
                    DownloadUtils.monitorHucDownload(task.item.url, "response code :" + respCode);
                }
                // Any 2xx is accepted. A 200 after a Range request means the whole body is coming,
                // so the partial file is deleted and the offset reset; a header-derived size is
                // corrected too, e.g. 4096 + 10000 = 14096 minus 4096 gives 10000.
                if (respCode >= 200 && respCode < 300) {
                    //If a Range request is received, 200 represents a return error and the 206 successful return is normal
                    if (HttpURLConnection.HTTP_OK == respCode) {
                        //If the file already exists, delete the file first and then create it.
                        if (saveFile.exists() && saveFile.length() > 0) {
                            DownloadUtils.monitorHucDownload(task.item.url, "range exception");
                            saveFile.delete();
                        }
                        if (sizeFromHeader) {
                            task.item.size -= downloadedLength;
                        }
                        downloadedLength = 0;
                    }
                } else {
                    // 文件下载错误
                    task.errorCode = -12;
                    return;
                }

                // Only a first attempt resets the reported progress to the resume offset; retries
                // continue from the running count.
                if (!isRetry) {
                    /**
                     * 非重试时，这里进行一次进度通知，否则进度会被重置
                     */
                    downloadedBytes = downloadedLength;
                    notifyProgress();
                }

                input = connection.getInputStream();
                try {
                    // Opened after any deletion above, so a restarted download writes into a new
                    // empty file.
                    accessFile = new RandomAccessFile(saveFile, "rw");// 如果文件不存在,则以读写方式创建该文件
                } catch (FileNotFoundException e) {
                    DownloadUtils.monitorHucDownload(task.item.url, "exception: file");
                    Log.e("Downloader", "on exception", e);
                    task.errorCode = -11;
                    return;
                }

                task.errorCode = saveStream(task.item.url, task.item.size, input, accessFile);

            } catch (Throwable e) {
                DownloadUtils.monitorHucDownload(task.item.url, "exception:" + e.getMessage());
                Log.e("Downloader", "on exception", e);
                task.errorCode = -12;
            }
        } finally {
            // Only a completed stream (10) counts as success here; any other code gets a
            // description of the HTTP response as its message.
            task.success = 10 == task.errorCode;
            if (!task.success) {
                task.errorMsg = describeResponse(connection);
            }

            if (accessFile != null) {
                try {
                    accessFile.close();
                } catch (IOException e) {
                    Log.e("Downloader", "on exception", e);
                }
            }

            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    Log.e("Downloader", "on exception", e);
                }
            }

            if (null != connection) {
                connection.disconnect();
            }
        }
    }

    /**
     * 保存流文件
     */
    private int saveStream(String url, long contentLength, InputStream input, RandomAccessFile accessFile) {
        // 状态码、末尾下载大小信息、buffer信息
        int statusCode = -11;
        if (null == input || null == accessFile) {
            return statusCode;
        }
        int DEFAULT_BUFFER_SIZE = 1024 * 8;// 8K大小充足
        try {
            // 将data写入到ByteBuffer中，并最终保存到文件中
            FileChannel fileChannel = accessFile.getChannel();
            // Writing starts at the file's end, so a 206 body lands after the resumed bytes; after
            // a 200 the file is new and its length is 0.
            fileChannel.position(accessFile.length()); // 将位置定到文件尾部
            byte[] data = new byte[DEFAULT_BUFFER_SIZE];
            BufferedInputStream bufferedInput = new BufferedInputStream(input, DEFAULT_BUFFER_SIZE);
            while (true) {
                // 是否暂停
                if (paused) {
                    return -17;
                }
                if (cancelled) {
                    return -16;
                }
                int bytesRead;
                try {
                    bytesRead = bufferedInput.read(data, 0, DEFAULT_BUFFER_SIZE);
                } catch (Throwable throwable) {
                    DownloadUtils.monitorHucDownload(url, "exception: read buffer");
                    Log.e("Downloader", "on exception", throwable);
                    statusCode = -12;
                    break;
                }
                if (-1 == bytesRead) {
                    // The whole file length, resumed part included, is compared with the expected
                    // size: 9800 bytes against 10000 gives -14; an unknown size (0) always
                    // completes with 10.
                    if (0L != contentLength && contentLength != accessFile.length()) {
                        statusCode = -14;
                        break;
                    }
                    statusCode = 10;
                    break;
                }

                fileChannel.write(ByteBuffer.wrap(data, 0, bytesRead));
                // Progress is the cumulative byte count, reported after every chunk of up to 8K.
                downloadedBytes += bytesRead;
                notifyProgress();
            }
        } catch (IOException e) {
            DownloadUtils.monitorHucDownload(url, "exception: save data io exception");
            Log.e("Downloader", "on exception", e);
        }
        return statusCode;
    }

    /**
     * notify failure, including cdn state
     */
    private void notifyFailure(DownloadTask downloadTask) {
        // A pause or cancel replaces whatever code the attempt ended with, and pause wins when
        // both flags are set.
        if (paused) {
            downloadTask.errorCode = -17;
            downloadTask.errorMsg = "暂停";
        } else if (cancelled) {
            downloadTask.errorCode = -16;
            downloadTask.errorMsg = "取消";
        }

        if (null != listener) {
            String statusText;
            // Network, URL and file errors get a label plus the response description in front;
            // other codes keep their existing message or get a generic failure text.
            switch (downloadTask.errorCode) {
                case -12:
                    statusText = "网络错误";
                    downloadTask.errorMsg = String.format(statusText + " CDN HEAD INFO: %s", downloadTask.errorMsg);
                    break;
                case -10:
                    statusText = "url错误";
                    downloadTask.errorMsg = String.format(statusText + " CDN HEAD INFO: %s", downloadTask.errorMsg);
                    break;
                case -11:
                    statusText = "文件读写错误";
                    downloadTask.errorMsg = String.format(statusText + " CDN HEAD INFO: %s", downloadTask.errorMsg);
                    break;
                default:
                    if (TextUtils.isEmpty(downloadTask.errorMsg)) {
                        downloadTask.errorMsg = "下载失败";
                    }
                    break;
            }

            listener.onResult(downloadTask);
        }
    }

    private void notifySuccess(DownloadTask task) {
        if (null != listener) {
            listener.onResult(task);
        }
    }

    /**
     * notify progress callback
     */
    private void notifyProgress() {
        if (null != listener) {
            // Reports an absolute byte count, not a fraction of the size.
            listener.onProgress(downloadedBytes);
        }
    }

    /**
     * build http response info text
     */
    private String describeResponse(HttpURLConnection conn) {
        if (null == conn) {
            return "HttpResponse is empty!";
        }
        // Builds text such as " statusCode-->206 Via-->..." and adds Location only for 301 or 302;
        // if getResponseCode throws, the code stays 0 and only Via is appended.
        StringBuilder result = new StringBuilder();
        int statusCode = 0;
        try {
            statusCode = conn.getResponseCode();
            result.append(" statusCode-->" + statusCode);
        } catch (IOException e) {
            e.printStackTrace();
        }
        result.append(" Via-->").append(conn.getHeaderField("Via"));

        if ((HttpURLConnection.HTTP_MOVED_PERM == statusCode) || (HttpURLConnection.HTTP_MOVED_TEMP == statusCode)) {
            result.append(" Location-->").append(conn.getHeaderField("Location"));
        }
        return result.toString();
    }

    /**
     * custom download config
     */
    public static class DownloadConfig implements Cloneable {
        // connection params for HttpURLConnection
        public long retryInterval = 2000L;
        public int connectTimeout = DEFAULT_CONNECT_TIMEOUT;
        public int readTimeout = DEFAULT_READ_TIMEOUT;
        /**
         * Counts total attempts, not extra ones, as traced in downloadWithRetry.
         */
        public int maxRetries = 3;
        /**
         * With redirects off, a 301 or 302 reaches fetchToFile as a non-2xx code, so it fails with
         * -12 and its Location appears in the error message.
         */
        public boolean followRedirects = false;

        @Override
        public Object clone() throws CloneNotSupportedException {
            // Delegates to copy, a field-by-field copy made by Object.clone; since the class is
            // Cloneable, that clone call does not throw.
            return copy();
        }

        /**
         * whether to retry after a network error, returns true by default
         */
        public boolean shouldRetry() {
            // The retry loop checks this after every wait; as it returns a constant true,
            // maxRetries alone limits attempts unless a subclass overrides it.
            return true;
        }

        /**
         * copy config instance
         */
        public DownloadConfig copy() {
            DownloadConfig config = null;
            try {
                config = (DownloadConfig) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return config;
        }
    }
}

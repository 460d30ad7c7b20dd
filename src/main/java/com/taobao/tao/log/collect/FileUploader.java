/*
 * Starts each upload on a new thread named tlog-upload and returns an UploadInfo at once; the
 * thread calls LogUploadServer.upload, then passes the returned URL to onSuccess or the error to
 * onFailure with code "3". removeUploadTask only sets the volatile cancelled flag, which the
 * thread reads after the upload call returns.
 */
package com.taobao.tao.log.collect;

import java.io.File;
import java.util.Map;

import servicehost.LogUploadServer;

/**
 * Uploads one log file to the log server and tells the listener how it went (on a thread of
 * its own).
 */
public class FileUploader {

    /** One upload in progress. */
    public static class UploadInfo {
        private final String filePath;
        volatile boolean cancelled;

        UploadInfo(String filePath) {
            this.filePath = filePath;
        }

        public String getFilePath() {
            return filePath;
        }
    }

    public static UploadInfo uploadFile(final String fileName, final LogFileUploadManager.FileUploadListener listener,
                                        final Map<String, String> request) {
        final UploadInfo info = new UploadInfo(fileName);
        new Thread(new Runnable() {
            @Override
            public void run() {
                String url = null;
                String error = null;
                try {
                    url = LogUploadServer.upload(new File(fileName), request);
                } catch (Exception e) {
                    error = e.toString();
                }
                // A cancel suppresses the callback but does not stop a transfer under way, and one
                // made after this check no longer suppresses it.
                if (info.cancelled) {
                    return;
                }
                if (url != null) {
                    listener.onSuccess(url);
                } else {
                    // A null URL without an exception is reported as "upload failed".
                    listener.onFailure("3", error == null ? "upload failed" : error);
                }
            }
        }, "tlog-upload").start();
        return info;
    }

    public static void removeUploadTask(UploadInfo info) {
        if (info != null) {
            info.cancelled = true;
        }
    }
}

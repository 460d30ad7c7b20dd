/*
 * Keeps a queue of log files and uploads them one at a time on a dedicated "tlog-upload" thread,
 * and saves the queue to the default shared preferences. A caller fills the queue with setFiles,
 * sets the request, type and extra data, then calls startUpload, which sets the uploading flag and
 * posts message 2 to the handler. Each file's FileUploadListener either posts 2 again on success
 * or puts the file back at the end of the queue and stops on failure. uploadFile and
 * onFlushFinished post to the handler only while the uploading flag is set, and the shown code
 * touches pendingFiles only while holding the manager's own lock.
 */
package com.taobao.tao.log.collect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.HandlerThread;
import android.preference.PreferenceManager;

import com.taobao.tao.log.TLog;
import com.taobao.tao.log.UploadResponder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Uploads log files one after another on its own thread (UploadHandler: 2 = next file, 3 =
 * cancel, 4 = add a file). The files still to go are kept in the preferences
 * ("tlog_upload_files"), so that an upload stopped by the network goes on later.
 */
public class LogFileUploadManager {
    public static final String TAG = "TLog.LogFileUploadManager";

    private static LogFileUploadManager instance;

    private final Context context;
    final UploadHandler handler;
    final List<String> pendingFiles = new ArrayList<String>();
    FileUploader.UploadInfo currentUploadFileInfo;
    Map<String, String> uploadRequest = new HashMap<String, String>();
    private volatile boolean uploading;
    private String uploadType = "service";
    private Object extData;

    private LogFileUploadManager(Context context) {
        // The singleton outlives any screen, so it keeps the application context when there is one
        // and falls back to the given context only when that is null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        HandlerThread thread = new HandlerThread("tlog-upload");
        thread.start();
        // The handler is bound to the new thread's looper, so messages sent from any thread are
        // handled there one after another, in the order they were posted.
        handler = new UploadHandler(this, thread.getLooper());
    }

    /**
     * Only the first call's context is used; later calls get the same instance whatever context
     * they pass.
     */
    public static synchronized LogFileUploadManager getInstance(Context context) {
        if (instance == null) {
            instance = new LogFileUploadManager(context);
        }
        return instance;
    }

    public boolean isUploading() {
        return uploading;
    }

    public boolean canUpload() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // Returns false when there is no connectivity service, no active network, or the network
        // is not connected yet.
        return info != null && info.isConnected();
    }

    /**
     * Replaces the whole queue and saves it at once. The queue is stored as a HashSet, so order
     * and duplicates do not survive a reload from preferences.
     */
    public synchronized void setFiles(List<String> files) {
        pendingFiles.clear();
        if (files != null) {
            pendingFiles.addAll(files);
        }
        savePending();
    }

    public void setUploaderContext(HashMap<String, String> uploaderContext) {
        // A null map becomes an empty one, so notifyResult never passes a null request on.
        uploadRequest = uploaderContext == null ? new HashMap<String, String>() : uploaderContext;
    }

    public void setExtData(Object data) {
        extData = data;
    }

    public void setUploadType(String type) {
        uploadType = type;
    }

    public void startUpload() {
        // The flag is set before posting, so uploadFile and onFlushFinished calls that arrive
        // while the first message waits are already forwarded.
        uploading = true;
        handler.sendEmptyMessage(2);
    }

    public void cancelUpload() {
        handler.sendEmptyMessage(3);
    }

    /** A file that became ready (rotated) goes to the end of the queue, when an upload runs. */
    public void uploadFile(boolean ready, String fileName) {
        // A rotated file reported while no upload runs is not queued here at all.
        if (ready && fileName != null && uploading) {
            handler.obtainMessage(4, fileName).sendToTarget();
        }
    }

    /** The log cache wrote out what it held; the upload may take the current file now. */
    public void onFlushFinished(boolean success) {
        if (uploading) {
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Keeps currentUploadFileInfo, unlike onUploadFinished, and saves the queue so the remaining
     * files can be picked up later.
     */
    void stopUploading() {
        uploading = false;
        savePending();
    }

    void onUploadFinished() {
        uploading = false;
        currentUploadFileInfo = null;
        savePending();
    }

    void notifyStatus(int code, String message, String extra, Map<String, String> request, boolean success) {
        TLog.logi(TAG, code + " " + message);
    }

    void notifyResult(String message, boolean success, String status, String extra) {
        // The response code is 0 on success and 65535 on failure; the request map set by
        // setUploaderContext goes along with it.
        UploadResponder.sendResponse(success ? 0 : 65535, message, status, uploadRequest, success, extra);
    }

    private synchronized void savePending() {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putStringSet("tlog_upload_files", new HashSet<String>(pendingFiles))
                .putString("tlog_upload_type", uploadType)
                .putString("tlog_upload_extdata", extData == null ? null : extData.toString())
                .apply();
    }

    /** Told how the upload of one file ended; the next one follows. */
    public class FileUploadListener {
        final String fileName;

        public FileUploadListener(String fileName) {
            this.fileName = fileName;
        }

        public void onSuccess(String url) {
            notifyStatus(0, "uploaded " + fileName + " to " + url, null, uploadRequest, true);
            currentUploadFileInfo = null;
            handler.sendEmptyMessage(2);
        }

        public void onFailure(String code, String message) {
            notifyResult("upload of " + fileName + " failed: " + message, false, code, "");
            currentUploadFileInfo = null;
            // Locks the outer manager, the same monitor setFiles and savePending use. The failed
            // file goes to the end of the queue before stopUploading saves it.
            synchronized (LogFileUploadManager.this) {
                pendingFiles.add(fileName);
            }
            stopUploading();
        }
    }
}

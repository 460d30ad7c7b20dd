/*
 * Runs on LogCache's HandlerThread and acts on each message by its what code. Code 1 writes a
 * formatted entry to the log file, 2 flushes, 3 rotates the file for upload, 4 passes a formatted
 * entry to LogCollector, 5 changes the thread priority and 9 stores a profession entry. The file
 * writer is created lazily on the first code 1 message and kept in cache.fileWriter, so flush and
 * rotation do nothing with the file until that first write has happened.
 */
package com.taobao.tao.log.cache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.tao.log.LogEntity;
import com.taobao.tao.log.LogUtils;
import com.taobao.tao.log.TLogFileSaveStrategy;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.cache2.ProfessionLogCache;
import com.taobao.tao.log.collect.LogCollector;
import com.taobao.tao.log.collect.LogFileUploadManager;

class LogCacheHandler extends Handler {
    final LogCache cache;

    LogCacheHandler(LogCache cache, Looper looper) {
        super(looper);
        this.cache = cache;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // write the log to the file
            case 1:
                {
                    LogEntity logEntity = (LogEntity) msg.obj;
                    // Balances the increment that enqueue made when it posted this entry.
                    cache.queueSize = cache.queueSize - logEntity.length;
                    if (TLogInitializer.isDebugable()) {
                        Log.v("TLog.LogCache", "The deal message length is : " + logEntity.length + "  and the messageQueue size is : " + cache.queueSize);
                    }

                    String content = cache.formatMessage(logEntity);
                    if (content != null) {
                        if (cache.fileWriter != null)
                            cache.fileWriter.write(content);
                        else {
                            // Under the MOREFILE strategy the path saved for this process in
                            // preferences is reused, so a restarted process appends to its
                            // previous file. Otherwise, or when nothing is saved, a new name comes
                            // from LogUtils.getAbsoluteFileName.
                            String preFileName = null;
                            if (TLogInitializer.getStrategy() == TLogFileSaveStrategy.MOREFILE) {
                                preFileName = PreferenceManager.getDefaultSharedPreferences(TLogInitializer.getContext()).
                                        getString("tlog_current_file_name" + LogUtils.getProcessName(TLogInitializer.getContext()), null);

                                if (TLogInitializer.isDebugable()) {
                                    Log.i("TLog.LogCache", "The preFileName is : " + preFileName);
                                }
                            }
                            if (TextUtils.isEmpty(preFileName)) {
                                cache.fileWriter = new LogFileWriter(LogUtils.getAbsoluteFileName(TLogInitializer.getContext(), null));
                            } else
                                cache.fileWriter = new LogFileWriter(preFileName);
                            // If open fails, the looper quits, so later messages of every kind are
                            // no longer handled.
                            if (cache.fileWriter.open()) {
                                cache.fileWriter.write(content);
                            } else
                                cache.handler.getLooper().quit();
                        }
                    }
                }
                break;
            // flush the buffer to the file
            case 2:
                // Reports true whenever a writer exists, whatever its flush returns, and false
                // before the first file write has created one.
                if (cache.fileWriter != null) {
                    cache.fileWriter.flush();
                    LogFileUploadManager.getInstance(TLogInitializer.getContext()).onFlushFinished(true);
                } else
                    LogFileUploadManager.getInstance(TLogInitializer.getContext()).onFlushFinished(false);
                break;
            // rename the current file and upload it
            case 3:
                // Does nothing until the first file write has opened a file.
                if (cache.fileWriter != null)
                    cache.fileWriter.uploadCurrentFile();
                break;
            // change the priority of the log thread
            case 5:
                try {
                    int priority = msg.arg1;
                    // cache.thread.getThreadId gives the thread id that Process.setThreadPriority
                    // expects; a rejected priority is only printed.
                    Process.setThreadPriority(cache.thread.getThreadId(), priority);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                }
                break;
            // profession log
            case 9:
                LogEntity logEntity = (LogEntity) msg.obj;
                ProfessionLogCache.getInstance().addEntity(logEntity);
                break;
            // hand the log to the collector
            case 4:
                if (msg.obj != null) {
                    LogEntity entity = (LogEntity) msg.obj;
                    // Same balancing as in case 1, so entries diverted to the collector still
                    // drain queueSize.
                    cache.queueSize = cache.queueSize - entity.length;
                    String callbackContent = cache.formatMessage(entity);
                    if (callbackContent != null) {
                        LogCollector.getInstance().collect(callbackContent);
                    }
                }

            default:
                break;
        }
    }
}

/*
 * Routes log entries from any caller thread onto one background HandlerThread that LogCacheHandler
 * drains. enqueue starts the thread on first use, adds each normal entry's length to queueSize and
 * posts the entry with a what code: 1 for file writing, 4 for the collector, 9 for the profession
 * cache. The handler subtracts the length again when it handles the entry. flush and rotateFile
 * post codes 2 and 3 to the front of the queue, and stop quits the looper and closes the writer
 * that the handler created on its first file write.
 */
package com.taobao.tao.log.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;
import android.util.Log;
import android.util.Printer;

import com.taobao.tao.log.LogConstants;
import com.taobao.tao.log.LogEntity;
import com.taobao.tao.log.TLogInitializer;
import com.taobao.tao.log.collect.LogCollector;

import java.util.Formatter;
import java.util.Locale;

public class LogCache {
    private static LogCache sInstance = new LogCache();
    Handler handler;
    HandlerThread thread;
    LogFileWriter fileWriter;
    private volatile boolean running = false;
    /**
     * Bytes of normal entries posted but not yet handled, in the units of LogEntity.length; raised
     * by enqueue, lowered by the handler and compared with maxQueueSize.
     */
    long queueSize = 0;
    private long maxQueueSize = 512 * 1000;
    private StringBuilder messageBuilder = new StringBuilder(512);
    private StringBuilder formatBuilder = new StringBuilder(512);
    /**
     * Writes into formatBuilder, so clearing that builder resets the formatter's output between
     * entries.
     */
    private Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    private int threadPriority = Process.THREAD_PRIORITY_LOWEST;

    public static LogCache getInstance() {
        return sInstance;
    }

    private LogCache() {
    }

    /**
     * Builds one line from level name, time, module, threadName,threadId, tag and body, separated
     * by LogConstants.DELIMITER and ended by LogConstants.SEPARATOR; a null level leaves the first
     * field empty. The builders are shared and reused by each call. Any exception, such as a
     * format string that does not match its args, is swallowed and yields null, which the handler
     * treats as nothing to write.
     */
    String formatMessage(LogEntity entity) {
        try {
            if (entity != null) {
                messageBuilder.setLength(0);
                if (entity.level != null) {
                    messageBuilder.append(entity.level.getName());
                }
                messageBuilder.append(LogConstants.DELIMITER);
                messageBuilder.append(entity.time);
                messageBuilder.append(LogConstants.DELIMITER);
                messageBuilder.append(entity.module);
                messageBuilder.append(LogConstants.DELIMITER);
                messageBuilder.append(entity.threadName);
                messageBuilder.append(",");
                messageBuilder.append(entity.threadId);

                messageBuilder.append(LogConstants.DELIMITER);
                messageBuilder.append(entity.tag);
                messageBuilder.append(LogConstants.DELIMITER);
                // Without a format the args are joined with single spaces, e.g. args {"open", 3}
                // give "open 3"; null args give an empty body.
                if (TextUtils.isEmpty(entity.format)) {
                    for (int i = 0; entity.args != null && i < entity.args.length; i++) {
                        messageBuilder.append(entity.args[i]);
                        if (i != entity.args.length - 1) {
                            messageBuilder.append(" ");
                        }
                    }
                } else {
                    // The formatter appends to formatBuilder, so without this reset each body
                    // would carry all earlier ones; e.g. format "%d items" with args {3} gives "3
                    // items".
                    formatBuilder.setLength(0);
                    messageBuilder.append(formatter.format(entity.format, entity.args).toString());
                }
                messageBuilder.append(LogConstants.SEPARATOR);
                return messageBuilder.substring(0);
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Synchronized so that concurrent first enqueues create only one thread; running is set last,
     * after the handler exists.
     */
    public synchronized void start() {
        if (!running) {
            thread = new HandlerThread("LogCache", threadPriority);
            thread.start();
            handler = new LogCacheHandler(this, thread.getLooper());
            running = true;
        }
    }

    /**
     * modelName must not be null, since equals is called on it. Only "normal" entries count
     * towards queueSize, and only while the looper thread is alive, which matches the posts below
     * so that the handler's subtraction balances. A normal entry goes to file writing when the
     * collector is idle and to the collector otherwise.
     */
    public void enqueue(final LogEntity logEntity, String modelName) {
        if (!running) start();

        if (running && logEntity != null) {
            if (modelName.equals("normal") && handler.getLooper().getThread().isAlive()) {
                queueSize += logEntity.length;
            }
            if (modelName.equals("normal")) {
                Message msg = handler.obtainMessage();
                msg.obj = logEntity;
                if (TLogInitializer.isDebugable()) {
                    Log.v("TLog.LogCache", "the message length is : " + logEntity.length + "   and the messageQueue size is : " + queueSize);
                }
                if (LogCollector.getInstance().isIdle()) {
                    if (handler.getLooper().getThread().isAlive()) {
                        // written to the log file
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                } else {
                    if (handler.getLooper().getThread().isAlive()) {
                        // handed to the collector
                        msg.what = 4;
                        handler.sendMessage(msg);
                    }
                }
            } else {
                Message msg = handler.obtainMessage();
                msg.obj = logEntity;

                if (handler.getLooper().getThread().isAlive()) {
                    msg.what = 9;
                    handler.sendMessage(msg);
                }
            }
        }
    }

    /**
     * The stored value applies to a later start; a live thread also gets a code 5 message so that
     * its priority changes on that thread.
     */
    public void setThreadPriority(int priority) {
        this.threadPriority = priority;
        if (handler != null && handler.getLooper().getThread().isAlive()) {
            Message msg = handler.obtainMessage();
            msg.what = 5;
            msg.arg1 = priority;
            handler.sendMessage(msg);
        }
    }

    /**
     * True once pending bytes exceed the limit, e.g. 512001 against the default 512000; an equal
     * value is not over.
     */
    public boolean isQueueOverLimit() {
        return queueSize > maxQueueSize;
    }

    public void setMaxQueueSize(long size) {
        this.maxQueueSize = size;
    }

    /**
     * Pending file writes (code 1) are dropped before the looper quits, and close, run on the
     * calling thread, flushes whatever the writer still buffers.
     */
    public void stop() {
        running = false;
        if (handler != null) {
            handler.removeMessages(1);
            handler.getLooper().quit();
        }
        if (fileWriter != null)
            fileWriter.close();

    }

    /**
     * Posted at the front so it runs before entries that are already queued; only what the writer
     * has buffered so far gets flushed.
     */
    public void flush() {
        if (handler != null && handler.getLooper().getThread().isAlive()) {
            Message msg = handler.obtainMessage();
            msg.what = 2;
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    public String getCurrentFileName() {
        return fileWriter != null ? fileWriter.getFileName() : null;
    }

    /**
     * Also jumps the queue, so the file is renamed for upload before queued entries are written;
     * those entries land in the reopened file.
     */
    public void rotateFile() {
        if (handler != null && handler.getLooper().getThread().isAlive()) {
            Message msg = Message.obtain();
            msg.what = 3;
            handler.sendMessageAtFrontOfQueue(msg);
        }
    }

    /**
     * Requires start to have run, since handler is used without a null check; the dump reaches sb
     * through DumpPrinter as CRLF-terminated lines.
     */
    public String dumpQueue() {
        StringBuilder sb = new StringBuilder();
        DumpPrinter dump = new DumpPrinter(sb);

        handler.dump(dump, "");
        if (TLogInitializer.isDebugable()) {
            Log.i("TLog.LogCache", "The message queue log is : " + sb);
        }
        return sb.toString();
    }

    class DumpPrinter implements Printer {
        StringBuilder builder;

        DumpPrinter(StringBuilder builder) {
            this.builder = builder;
        }

        @Override
        public void println(String log) {
            if (builder != null) {
                builder.append(log);
                builder.append("\r\n");
            }
        }

    }

}

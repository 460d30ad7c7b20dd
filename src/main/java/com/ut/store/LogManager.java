/*
 * Buffers UTLog entries in memory and moves them in batches into a SQLite-backed IUTLogStore.
 * addLog stamps each entry and schedules message 100 on a handler bound to a dedicated background
 * thread. The message is sent at once when the buffer reaches 100 entries, and otherwise after
 * five seconds. flushPendingLogs swaps the buffer out under its lock and inserts the copy. getLogs
 * flushes before reading, so logs added before the call are included.
 */
package com.ut.store;

import android.os.Handler;
import android.os.HandlerThread;

import com.ut.mini.base.SdkContext;
import com.ut.mini.log.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogManager {
	private static LogManager instance;
	private static final String tag = LogManager.class.getSimpleName();
	private List<UTLog> pendingLogs = new CopyOnWriteArrayList<>();
	Handler handler;
	Runnable flushTask = new FlushTask(this);
	private IUTLogStore logStore = new UTSqliteLogStore(SdkContext.getInstance()
			.getContext());
	HandlerThread handlerThread = new HandlerThread("log stroe");

	/**
	 * The thread must be started before getLooper, which then supplies the looper for the handler.
	 */
	private LogManager() {
		this.handlerThread.start();
		this.handler = new LogStoreHandler(this, this.handlerThread.getLooper());
	}

	public static synchronized LogManager getInstance() {
		if (instance == null) {
			instance = new LogManager();
		}

		return instance;
	}

	public void addLog(UTLog log) {
		if (Logger.isDebug()) {
			Logger.d(1, tag, "[add] eventId:" + log.eventId);
		}

		// Epoch milliseconds as a decimal string; the store orders rows by this text.
		log.timestamp = "" + System.currentTimeMillis();
		synchronized (pendingLogs) {
			pendingLogs.add(log);
		}
		// Flush right away once 100 logs are pending, otherwise after 5 seconds
		if (pendingLogs.size() >= 100) {
			// Removing any queued delayed message avoids a second send of message 100 right after
			// this immediate one.
			handler.removeMessages(100);
			handler.sendEmptyMessage(100);
		} else if (!handler.hasMessages(100)) {
			handler.sendEmptyMessageDelayed(100, 5000L);
		}

	}

	public boolean deleteLogs(List<UTLog> logs) {

		if (Logger.isDebug()) {
			Logger.d(1, tag, "[delete] logs.size():" + logs.size());
		}

		return logStore.delete(logs);
	}

	public List<UTLog> getLogs(int size) {
		if (Logger.isDebug()) {
			Logger.d(1, tag, "[get] maxCount:" + size);
		}

		flushPendingLogs();
		return logStore.get(size);
	}

	public void flushPendingLogs() {
		List<UTLog> tempLogs = null;
		// Copying and then clearing under the lock keeps logs added afterwards for the next flush.
		// The insert runs outside the lock, so addLog is not held up by database work.
		synchronized (pendingLogs) {
			if (pendingLogs.size() > 0) {
				tempLogs = new ArrayList<>(pendingLogs);
				pendingLogs.clear();
			}
		}

		if (tempLogs != null && tempLogs.size() > 0) {
			logStore.insert(tempLogs);
		}

	}
}

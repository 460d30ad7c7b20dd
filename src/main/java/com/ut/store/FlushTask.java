/*
 * Runnable that, when run, moves a LogManager's pending in-memory logs into its store.
 */
package com.ut.store;

class FlushTask implements Runnable {
	final LogManager manager;

	FlushTask(LogManager manager) {
		this.manager = manager;
	}

	public void run() {
		this.manager.flushPendingLogs();
	}
}

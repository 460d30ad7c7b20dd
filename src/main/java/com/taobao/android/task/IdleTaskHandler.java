/*
 * Each idle pass moves one queued idle task to Coordinator, and the handler stays registered only
 * while more remain queued.
 */
package com.taobao.android.task;

import android.os.MessageQueue;

final class IdleTaskHandler implements MessageQueue.IdleHandler {

	@Override
	public boolean queueIdle() {
		Coordinator.TaggedRunnable r = Coordinator.mIdleTasks.poll();
		if (r != null) {
			Coordinator.postTask(r);
			return !Coordinator.mIdleTasks.isEmpty();
		}
		return false;
	}

}

/*
 * Runs a flow's tasks in list order on the calling thread, stopping before the next task once the
 * flow's cancel flag is set.
 */
package com.taobao.android.task;

import android.util.Log;

class FlowRunnable implements Runnable {
	
	final Flow flow;

	FlowRunnable(Flow flow) {
		this.flow = flow;
	}

	@Override
	public void run() {
		int len = flow.mTaskList.size();
		int i = 0;
		while (i < len && !flow.mCancel) {
			Coordinator.TaggedRunnable task = flow.mTaskList.get(i);
			try {
				task.run();
			} catch (Throwable e) {
				// With abort set, the failure's cause ends the whole run; otherwise it is logged
				// and the next task runs.
				if (flow.mAbortIfError) {
					throw new RuntimeException(e.getCause());
				} else {
					Log.e("Flow", "task " + task.toString() + " exception " + e.toString());
				}
			}
			i++;
		}
		
	}

}

/*
 * Runs the Coordinator proxy task carried in each message on this handler's looper thread: before
 * Honeycomb via plain execute, otherwise on Coordinator's shared executor, then dumps task state
 * in debug builds.
 */
package com.taobao.android.task;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.android.utils.AppDebug;

@SuppressWarnings("rawtypes")
final class TaskHandler extends Handler {
	
	TaskHandler(Looper looper) {
		super(looper);
	}
	
	public void handleMessage(Message msg) {
		Coordinator.ProxyTask proxyTask = (Coordinator.ProxyTask)msg.obj;
		if(Build.VERSION.SDK_INT< Build.VERSION_CODES.HONEYCOMB) {
			proxyTask.execute();
		}else {
			proxyTask.executeOnExecutor(Coordinator.mExecutor);
		}
		if (AppDebug.isDebug()) {
			Coordinator.dumpTask();
		}
	}
}

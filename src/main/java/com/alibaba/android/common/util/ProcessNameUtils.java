/*
 * Finds the current process's name by matching its pid against ActivityManager's running app
 * processes, and caches the result in a static field for later calls.
 */
package com.alibaba.android.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

/**
 * Get process name.
 */
public class ProcessNameUtils {
	private static String processName;

	public static String getProcessName(Context context) {
		// This is a double-checked lazy lookup. An empty result is never treated as cached, so a
		// failed lookup is retried on the next call.
		if (TextUtils.isEmpty(processName)) {
			synchronized (ProcessNameUtils.class) {
				if (TextUtils.isEmpty(processName)) {
					int pid = android.os.Process.myPid();
					ActivityManager manager = (ActivityManager) context
							.getSystemService(Context.ACTIVITY_SERVICE);
					List<ActivityManager.RunningAppProcessInfo> processes = null;
					if (manager != null) {
						processes = manager.getRunningAppProcesses();
					}
					if (processes != null) {
						for (ActivityManager.RunningAppProcessInfo procInfo : processes) {
							if (procInfo.pid == pid) {
								processName = procInfo.processName;
								break;
							}
						}
					}
				}
			}
		}
		// Returns null when there is no ActivityManager, no process list, or no entry with this
		// pid.
		return processName;
	}

}

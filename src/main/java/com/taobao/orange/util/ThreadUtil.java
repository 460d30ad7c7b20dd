package com.taobao.orange.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class ThreadUtil {

    /** Work threads run below the UI's priority. */
    public static void setThreadPriority() {
        try {
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        } catch (Throwable e) {
            // not every host lets a thread change its priority
        }
    }

    /** True in the process named after the package (or when the name can't be found). */
    public static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo p : procs) {
                    if (p.pid == pid) {
                        return context.getPackageName().equals(p.processName);
                    }
                }
            }
        }
        return true;
    }
}

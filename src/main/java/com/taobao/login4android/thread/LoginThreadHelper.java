/*
 * Finds the current process's name by matching its pid in the running-process list, falling back
 * when no match is found.
 */
package com.taobao.login4android.thread;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

public class LoginThreadHelper {

    /** Name of the calling process; the package name when it can't be found. */
    public static String getCurProcessName(Context context) {
        // A null context yields the empty string, not the package name.
        if (context == null) {
            return "";
        }
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> procs = am.getRunningAppProcesses();
            if (procs != null) {
                for (ActivityManager.RunningAppProcessInfo p : procs) {
                    if (p.pid == pid) {
                        return p.processName;
                    }
                }
            }
        }
        // Reached when the service or its list is missing, or when no entry has this pid.
        return context.getPackageName();
    }
}

/*
 * Answers two runtime questions: whether the caller runs on the main looper thread, and whether
 * the app declares a shared user id, caching the latter after the first lookup.
 */
package com.taobao.android.runtime;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.text.TextUtils;

public class RuntimeUtils {

    /**
     * Captured once at class load, so the check is a plain reference comparison.
     */
    private static final Thread mainThread = Looper.getMainLooper().getThread();

    public static boolean isMainThread() {
        return Thread.currentThread() == mainThread;
    }

    private static Boolean multiPackageFlag = null;

    public static boolean isMultiPackageMode(Context context) {
        if (multiPackageFlag == null) {
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // True when sharedUserId is non-empty; a failed package lookup caches false.
                multiPackageFlag = !TextUtils.isEmpty(packageInfo.sharedUserId);
            } catch (PackageManager.NameNotFoundException e) {
                multiPackageFlag = false;
            }
        }
        return multiPackageFlag;
    }
}

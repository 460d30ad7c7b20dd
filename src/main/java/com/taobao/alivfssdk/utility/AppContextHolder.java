/*
 * Supplies the process-wide application Context without it being passed in, by reading the initial
 * Application from the framework's ActivityThread through reflection on first use and caching its
 * application context. The debug-flag and default SharedPreferences helpers build on that cached
 * context.
 */
package com.taobao.alivfssdk.utility;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.preference.PreferenceManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class AppContextHolder {

    private static volatile Context cachedContext;

    public static Context appContext() {
        // Double-checked locking on a volatile field: at most one thread performs the reflective
        // lookup, and later calls read the cache without locking.
        if (cachedContext == null) {
            synchronized (AppContextHolder.class) {
                if (cachedContext == null) {
                    cachedContext = currentApplication().getApplicationContext();
                }
            }
        }
        return cachedContext;
    }

    public static boolean isApkDebugable() {
        ApplicationInfo info = appContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static SharedPreferences getSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(appContext());
    }

    private static Application currentApplication() {
        try {
            // Any reflection failure is rethrown as IllegalStateException, which then surfaces
            // from appContext().
            Class<?> atClass = Class.forName("android.app.ActivityThread");
            Method currentAtMethod = atClass.getDeclaredMethod("currentActivityThread");
            Field mInitialAppField = atClass.getDeclaredField("mInitialApplication");
            mInitialAppField.setAccessible(true);
            return (Application) mInitialAppField.get(currentAtMethod.invoke(null));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized String dateString(long time) {
        return null;
    }
}

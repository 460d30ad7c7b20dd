/*
 * Gets the process's Application object without needing a Context, by reflectively reading
 * ActivityThread's initial application, and keeps it in a static field for later calls.
 */
package com.taobao.alivfsadapter.context;

import android.app.Application;
import android.support.annotation.UiThread;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class CurrentApplication {
    private static Application application;

    @UiThread
    public static synchronized Application getApplication() {
        // A failed lookup leaves the field null, so the next call tries reflection again instead
        // of caching the failure.
        if (application == null) {
            application = fetchApplication();
        }
        return application;
    }

    // Reads ActivityThread.mInitialApplication via reflection; null if that fails.
    @UiThread
    private static Application fetchApplication() {
        Application app = null;
        try {
            Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            Field field = activityThreadClass.getDeclaredField("mInitialApplication");
            field.setAccessible(true);
            Object activityThread = method.invoke(null);
            app = (Application) field.get(activityThread);
        } catch (Exception e) {
        }
        return app;
    }

}

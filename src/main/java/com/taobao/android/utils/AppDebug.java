package com.taobao.android.utils;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import javax.annotation.NonNullByDefault;

/**
 * Debug mode utility.
 */
@NonNullByDefault
public class AppDebug {
    /**
     * Stays false until init succeeds.
     */
    private static boolean debug;

    /**
     * A convenient method to determine the app is in debug mode or not.
     */
    public static boolean isDebug() {
        return debug;
    }

    /**
     * Init the {@code AppDebug} from the application's debuggable flag.
     *
     * @param application The application.
     */
    public static void init(Application application) {
        try {
            // Any exception here leaves debug at its previous value.
            debug = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        } catch (Exception e) {
        }
    }
}

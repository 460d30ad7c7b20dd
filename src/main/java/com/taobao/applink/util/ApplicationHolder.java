package com.taobao.applink.util;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class ApplicationHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    /** The running application (found through the process's activity thread when not set). */
    public static Application getApplication() {
        if (application == null) {
            try {
                application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                // not inside an app process
            }
        }
        return application;
    }

    /** Whether an installed app takes the jump intent. */
    public static boolean isSupportAppLinkSDK(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        return pm != null && pm.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }
}

// Stand-in for the location client's application holder (com.taobao.location.utils.ApplicationUtils):
// the running application, found through the process's activity thread.
package com.taobao.location.utils;

import android.app.Application;

public class ApplicationUtils {
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}

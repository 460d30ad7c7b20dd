/*
 * Gives a context's package name, or an empty string for a null context.
 */
package com.taobao.applink.app;

import android.content.Context;

public class AppUtils {
    public static String getPackageName(Context context) {
        return context == null ? "" : context.getPackageName();
    }
}

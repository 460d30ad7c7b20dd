/*
 * Keeps one process-wide Android Context, stored by init and returned by getContext; it is null
 * until init runs.
 */
package com.taobao.android.tqlsdk.context;

import android.content.Context;

public final class GlobalContext {
    private static Context context;

    private GlobalContext() {
    }

    public static void init(Context context) {
        GlobalContext.context = context;
    }

    public static Context getContext() {
        return context;
    }
}

/*
 * Handler bound to the main looper, so the work it runs executes on the main thread.
 */
package com.taobao.android.tqlsdk.util.handler;

import android.os.Handler;
import android.os.Looper;

public class MainThreadHandler extends Handler{
    public MainThreadHandler() {
        super(Looper.getMainLooper());
    }
}

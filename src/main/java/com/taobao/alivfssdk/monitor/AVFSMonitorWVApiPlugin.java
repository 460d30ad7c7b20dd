/*
 * Exposes a scan trigger to JavaScript. init passes this class to registerPlugin under the name
 * AVFSMonitor. execute answers the startScan action: it resets the scanner's next scan time,
 * forces a scan check and sends an info result back through the callback context.
 */
package com.taobao.alivfssdk.monitor;

import android.taobao.windvane.jsbridge.a_2;
import android.taobao.windvane.jsbridge.c;
import android.taobao.windvane.jsbridge.n;
import android.taobao.windvane.jsbridge.o;

import com.taobao.alivfssdk.utility.AVFSLogger;

public class AVFSMonitorWVApiPlugin extends a_2 {

    private static final String TAG = "AVFSMonitorWVApiPlugin";
    private static final String JSDynamicBridge = "AVFSMonitor";

    private static final String ACTIONS_START_SCAN = "startScan"; // 命令开始扫描

    public static void init() {
        n.registerPlugin(JSDynamicBridge, AVFSMonitorWVApiPlugin.class, true);
    }

    /**
     * Only startScan is handled and any other action does nothing. The method returns false for
     * every action, including startScan after its result has been sent.
     */
    @Override
    public boolean execute(String action, String params, final c callbackContext) {
        switch (action) {
            case ACTIONS_START_SCAN:
                AVFSLogger.d(TAG, "收到通知", "action = ", action, ", params = ", params);
                // Both calls go to the same scanner from AVFSMonitor's singleton, with the time
                // set to 0 before checkScan(true) runs.
                AVFSMonitor.getInstance().getScanner().setNextScanTime(0L);
                AVFSMonitor.getInstance().getScanner().checkScan(true);
                o pluginResult = new o();
                pluginResult.a("info", "开始扫描");
                callbackContext.a(pluginResult);
                break;
        }
        return false;
    }
}

/*
 * Chooses once, when the class loads, between the Android logger and the fallback logger, and
 * gives that same instance to every getLogger caller.
 */
package com.taobao.wireless.trade.udp.log;

import android.util.Log;

public final class LoggerFactory {
    private static final DeltaLogger androidLogger = new AndroidDeltaLogger();
    private static final DeltaLogger fallbackLogger = new FallbackDeltaLogger();
    
    private static boolean androidAvailable = false;
    
    static {
        // Loading and calling android.util.Log shows that the platform is present. Any Throwable
        // raised here keeps the fallback logger selected.
        try {
            Class.forName("android.util.Log");
            Log.d("UDP-SDK", "init logger");
            androidAvailable = true;
        } catch (Throwable e) {
            fallbackLogger.error("当前非Android环境，使用默认日志记录器", e);
        }
    }
    
    public static DeltaLogger getLogger() {
        return androidAvailable? androidLogger : fallbackLogger;
    }
}

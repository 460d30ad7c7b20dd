// Stand-in for the MTOP SDK's log facade (outside library): writes to android.util.Log.
package mtopsdk.common.util;

import android.util.Log;

public class TBSdkLog {

    public enum LogEnable {
        VerboseEnable, DebugEnable, InfoEnable, WarnEnable, ErrorEnable, NoneEnable
    }

    private static volatile LogEnable level = LogEnable.DebugEnable;
    private static volatile boolean tlogEnabled;

    public static void setTLogEnabled(boolean enabled) {
        tlogEnabled = enabled;
    }

    public static void setLogEnable(LogEnable enable) {
        if (enable != null) {
            level = enable;
        }
    }

    public static boolean isLogEnable(LogEnable enable) {
        return enable != null && enable.ordinal() >= level.ordinal();
    }

    private static String msg(String seqNo, String msg) {
        return seqNo == null || seqNo.isEmpty() ? String.valueOf(msg) : "[seq:" + seqNo + "]" + msg;
    }

    /**
     * Every writer here prints no matter what level setLogEnable chose, unlike the MTOP SDK's
     * TBSdkLog, which checks isLogEnable for the message's level first.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void d(String tag, String seqNo, String msg) {
        Log.d(tag, msg(seqNo, msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void i(String tag, String seqNo, String msg) {
        Log.i(tag, msg(seqNo, msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void w(String tag, String seqNo, String msg) {
        Log.w(tag, msg(seqNo, msg));
    }

    public static void w(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void w(String tag, String seqNo, String msg, Throwable t) {
        Log.w(tag, msg(seqNo, msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String seqNo, String msg) {
        Log.e(tag, msg(seqNo, msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String seqNo, String msg, Throwable t) {
        Log.e(tag, msg(seqNo, msg), t);
    }
}

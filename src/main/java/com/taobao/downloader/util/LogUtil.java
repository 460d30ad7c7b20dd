package com.taobao.downloader.util;

import android.util.Log;

/**
 * Downloader log: "{}" in the message is replaced by the arguments in turn.
 */
public class LogUtil {
    /**
     * Example: "a {} b {}" with the single argument 1 gives "a 1 b {}". Spare arguments are
     * dropped, null args leave the message as it is, and a null argument prints "null".
     */
    private static String format(String msg, Object... args) {
        StringBuilder sb = new StringBuilder();
        int from = 0;
        int arg = 0;
        int at;
        while (args != null && arg < args.length && (at = msg.indexOf("{}", from)) >= 0) {
            sb.append(msg, from, at).append(args[arg++]);
            from = at + 2;
        }
        return sb.append(msg.substring(from)).toString();
    }

    public static void debug(String module, String msg, Object... args) {
        // The module becomes the tag suffix, e.g. "tm" logs under "Downloader.tm"; a null message
        // logs as empty text.
        Log.d("Downloader." + module, format(msg == null ? "" : msg, args));
    }

    public static void warn(String module, String msg, Object... args) {
        Log.w("Downloader." + module, format(msg == null ? "" : msg, args));
    }

    public static void error(String module, String msg, Throwable e) {
        Log.e("Downloader." + module, String.valueOf(msg), e);
    }
}

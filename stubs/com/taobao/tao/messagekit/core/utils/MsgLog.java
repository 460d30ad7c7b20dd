// Stand-in for the real-time message kit / PowerMsg SDK (com.taobao.tao.messagekit, com.taobao.tao.powermsg): its push channel is a host that cannot run here.
package com.taobao.tao.messagekit.core.utils;

public class MsgLog {
    public interface ILog {
        void v(String tag, String msg);

        void d(String tag, String msg);

        void i(String tag, String msg);

        void w(String tag, String msg);

        void e(String tag, String msg);
    }

    private static ILog log;

    public static void setLog(ILog l) {
        log = l;
    }

    public static void i(String tag, String msg) {
        if (log != null) {
            log.i(tag, msg);
        }
    }
}

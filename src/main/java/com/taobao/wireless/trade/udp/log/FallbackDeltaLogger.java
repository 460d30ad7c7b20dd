/*
 * Writes the delta engine's log lines to the JVM's standard streams, with debug going to
 * System.out and warn and error going to System.err. Each call prints one line tagged UDP-SDK with
 * a level letter, then a stack trace when an error is given, and every level reports itself as
 * enabled.
 */
package com.taobao.wireless.trade.udp.log;

import java.io.PrintStream;

/** Logs to the standard streams where android.util.Log is not there: debug to out, the rest to err. */
public class FallbackDeltaLogger implements DeltaLogger {
    private static final String TAG = "UDP-SDK";

    /**
     * For example, a warning "msg" prints "UDP-SDK W: msg", then the stack trace of any non-null
     * error on the same stream, so the two stay together.
     */
    private static void print(PrintStream out, String level, String message, Throwable error) {
        out.println(TAG + " " + level + ": " + message);
        if (error != null) {
            error.printStackTrace(out);
        }
    }

    @Override
    public boolean isDebugEnabled() {
        return true;
    }

    @Override
    public void debug(String message) {
        print(System.out, "D", message, null);
    }

    @Override
    public void debug(String message, Throwable error) {
        print(System.out, "D", message, error);
    }

    @Override
    public boolean isWarnEnabled() {
        return true;
    }

    @Override
    public void warn(String message) {
        print(System.err, "W", message, null);
    }

    @Override
    public void warn(String message, Throwable error) {
        print(System.err, "W", message, error);
    }

    @Override
    public boolean isErrorEnabled() {
        return true;
    }

    @Override
    public void error(String message) {
        print(System.err, "E", message, null);
    }

    @Override
    public void error(String message, Throwable error) {
        print(System.err, "E", message, error);
    }
}

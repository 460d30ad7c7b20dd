/*
 * Implements DeltaLogger with Android's Log class and writes every level under the single tag
 * UDP-SDK. The is...Enabled checks ask Log.isLoggable about that tag, but the write methods log
 * their messages whatever those checks return.
 */
package com.taobao.wireless.trade.udp.log;

import android.util.Log;

public class AndroidDeltaLogger implements DeltaLogger {
    private static String tag = "UDP-SDK";
    
    @Override
    public boolean isDebugEnabled() {
        // Log.isLoggable follows the tag's configured level, so callers can skip building debug
        // messages when it returns false.
        return Log.isLoggable(tag, Log.DEBUG);
    }

    @Override
    public void debug(String message) {
        Log.d(tag, message);
    }

    @Override
    public void debug(String message, Throwable error) {
        Log.d(tag, message, error);
    }

    @Override
    public boolean isWarnEnabled() {
        return Log.isLoggable(tag, Log.WARN);
    }

    @Override
    public void warn(String message) {
        Log.w(tag, message);
    }

    @Override
    public void warn(String message, Throwable error) {
        Log.w(tag, message, error);
    }

    @Override
    public boolean isErrorEnabled() {
        return Log.isLoggable(tag, Log.ERROR);
    }

    @Override
    public void error(String message) {
        Log.e( tag, message );
    }

    @Override
    public void error(String message, Throwable error) {
        Log.e( tag, message, error );
    }
}

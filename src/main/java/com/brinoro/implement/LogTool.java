/*
 * Static logging front for the uploader: each message gets its tag prefixed with "<arup>", then
 * goes to the IUploaderLog installed by setLogger, or, when none is installed, straight to
 * android.util.Log filtered by a fixed mask holding all five level bits.
 */
package com.brinoro.implement;

import android.util.Log;

import com.brinoro.export.IUploaderLog;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/****
 * 内部日志器,实现一层log的代理.
 *
 *
 */

public class LogTool {

    private volatile static IUploaderLog logger;

    private volatile  static int enabledLevels = 31;


    final static void setLogger(IUploaderLog l){
        logger = l;
    }

    public final  static int print(@Definition int logLevel, final String tag, final String msg) {
        return print(logLevel, tag, msg, null);
    }

    public final static int print(@Definition int logLevel, String tag, String msg, Throwable e) {
        int result = 0;
        if(tag!=null){
            tag = "<arup>"+tag;
        }
        // The volatile field is read once, so a concurrent setLogger cannot change it between the
        // null check and the call. An installed delegate receives every level unfiltered and does
        // its own filtering.
        IUploaderLog l = logger;
        if (l != null) {
            result = l.print(logLevel, tag, msg, e);
        } else {
            if ((enabledLevels & logLevel) != 0) {
                switch (logLevel) {
                    case 16:
                        // When an exception is given, its stack trace is appended after a newline
                        // because Log.println takes no Throwable; the result is the byte count
                        // Log.println returns, or 0 when nothing is printed.
                        result = Log.println(Log.ERROR,tag,e != null ? msg + '\n' + Log.getStackTraceString(e) : msg);
                        break;
                    case 8:
                        result = Log.println(Log.WARN, tag, e != null ? msg + '\n' + Log.getStackTraceString(e) : msg);
                        break;
                    case 4:
                        result = Log.println(Log.INFO, tag, e != null ? msg + '\n' + Log.getStackTraceString(e) : msg);

                        break;
                    case 2:
                        result = Log.println(Log.DEBUG, tag, e != null ? msg + '\n' + Log.getStackTraceString(e) : msg);
                        break;
                    case 1:
                        result = Log.println(Log.VERBOSE, tag, e != null ? msg + '\n' + Log.getStackTraceString(e) : msg);
                        break;
                    default:
                        break;
                }
            }
        }
        return result;
    }

    public final static boolean isEnabled(@Definition int logLevel) {
        IUploaderLog l = logger;
        return l != null ? l.isEnabled(logLevel) : (enabledLevels & logLevel) != 0;
    }


    @Retention(RetentionPolicy.SOURCE)
    @interface Definition{}

}

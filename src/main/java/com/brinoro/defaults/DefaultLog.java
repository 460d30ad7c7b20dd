/*
 * Routes uploader log output either to the adapter class a or to android.util.Log, chosen by
 * useTlog. Levels are single bits: print treats 16, 8, 4, 2 and 1 as error, warn, info, debug and
 * verbose, and isEnabled tests a level's bit against a mask.
 */
package com.brinoro.defaults;

import android.util.Log;

import com.brinoro.export.IUploaderLog;

import java.util.HashMap;
import java.util.Map;

public class DefaultLog implements IUploaderLog {
    /**
     * Maps the adapter's level letters to masks holding that level's bit and every more severe
     * one; for example "W" maps to 24, which is 16 plus 8, so error and warn pass while info (4)
     * does not.
     */
    private static Map<String, Integer> LEVELS = new HashMap<String, Integer>(6);

    static {
        LEVELS.put("V", 31);
        LEVELS.put("D", 30);
        LEVELS.put("I", 28);
        LEVELS.put("W", 24);
        LEVELS.put("E", 16);
        LEVELS.put("L", 0);
    }

    /**
     * Starts with all five bits set; in adapter mode every isEnabled call overwrites it, so
     * switching useTlog off later keeps the mask that was last read.
     */
    private volatile int enabledMask = 31;
    private volatile boolean useTlog = true;

    public DefaultLog() {

    }

    @Override
    public boolean isEnabled(int logLevel) {
        return useTlog ? isLevelEnabled(logLevel) : (enabledMask & logLevel) != 0;
    }

    @Override
    public int print(int logLevel, String tag, String msg, Throwable e) {
        // print does not consult isEnabled, so callers filter first. The return value is the
        // android.util.Log result and stays 0 in adapter mode or for a level outside the five
        // bits.
        int r = 0;
        switch (logLevel) {
            case 16:
                if (useTlog) {
                    com.taobao.tlog.adapter.a.loge(tag, msg, e);
                } else {
                    r = Log.e(tag, msg, e);
                }
                break;
            case 8:
                if (useTlog) {
                    com.taobao.tlog.adapter.a.logw(tag, msg, e);
                } else {
                    r = Log.w(tag, msg, e);
                }
                break;
            case 4:
                if (useTlog) {
                    com.taobao.tlog.adapter.a.logi(tag, msg);
                } else {
                    r = Log.i(tag, msg);
                }

                break;
            case 2:
                if (useTlog) {
                    com.taobao.tlog.adapter.a.logd(tag, msg);
                } else {
                    r = Log.d(tag, msg);
                }
                break;
            case 1:
                if (useTlog) {
                    com.taobao.tlog.adapter.a.logv(tag, msg);
                } else {
                    r = Log.v(tag, msg);
                }
                break;
            default:
                break;
        }
        return r;
    }

    public void setUseTlog(boolean useTlog) {
        this.useTlog = useTlog;

    }

    private boolean isLevelEnabled(int logLevel) {
        int level = LEVELS.get(com.taobao.tlog.adapter.a.getLogLevel());
        if (level != enabledMask) {
            enabledMask = level;
        }
        return (enabledMask & logLevel) != 0;
    }
}

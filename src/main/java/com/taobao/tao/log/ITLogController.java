/*
 * Contract for the object that decides per level and tag whether a line is logged, holds the
 * switch, level, module filter and end time, and encrypts or compresses log content.
 */
package com.taobao.tao.log;

import java.util.Map;

/**
 * Decides which lines are logged and how log files are encrypted.
 */
public interface ITLogController {
    boolean isLoggable(LogLevel level, String tag);

    void setModuleFilter(Map<String, LogLevel> module);

    void setLogLevel(String level);

    void setEndTime(long endTime);

    void openLog(boolean open);

    boolean isOpenLog();

    void destroyLog(boolean removeLog);

    /**
     * This overload works on the slice content[offset, offset+length); the next one takes the
     * whole array.
     */
    byte[] ecrypted(byte[] content, int offset, int length);

    byte[] ecrypted(byte[] content);

    String compress(String content);

    boolean checkLogLength(String message);

    LogLevel getLogLevel(String tag);
}

package com.taobao.tao.log;

/**
 * One log line before it is formatted: level, tag (its first part is the module), the message
 * or format with args, where and when it was made.
 */
public class LogEntity {
    public LogLevel level;
    public String tag;
    public String type;
    public String className;
    public String methodName;
    public String message;
    public String format;
    public Object[] args;
    public long timestamp;
    public String time;
    public String module;
    public String subModule;
    public final Thread thread = Thread.currentThread();
    public final String threadName = thread.getName();
    public final long threadId = thread.getId();
    /** Bytes the line takes in the queue. */
    public int length;
    /** Bytes the line takes in the profession cache. */
    public int size;
}

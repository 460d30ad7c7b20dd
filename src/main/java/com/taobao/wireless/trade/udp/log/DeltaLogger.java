package com.taobao.wireless.trade.udp.log;

/** The delta engine's log: {@link AndroidDeltaLogger} on a device, {@link FallbackDeltaLogger} elsewhere. */
public interface DeltaLogger {
    boolean isDebugEnabled();

    void debug(String message);

    void debug(String message, Throwable error);

    boolean isWarnEnabled();

    void warn(String message);

    void warn(String message, Throwable error);

    boolean isErrorEnabled();

    void error(String message);

    void error(String message, Throwable error);
}

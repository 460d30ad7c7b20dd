package com.brinoro.export;

/**
 * Log the uploader prints through; levels are the bits 16 (error), 8, 4, 2 and 1 (verbose).
 */
public interface IUploaderLog {
    boolean isEnabled(int logLevel);

    int print(int logLevel, String tag, String msg, Throwable e);
}

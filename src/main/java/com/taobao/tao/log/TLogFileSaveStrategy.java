package com.taobao.tao.log;

/**
 * One log file per day, or a new file whenever one is full.
 */
public enum TLogFileSaveStrategy {
    ONEFILE, MOREFILE
}

/*
 * Contract for reporting per-module cache reads, writes and memory hits, with separate methods for
 * file, level-file and SQLite caches.
 */
package com.taobao.alivfsadapter;

public interface AVFSSDKAppMonitor {
    /**
     * Timings are passed as separate memory and disk parts. Only the read methods say whether the
     * memory layer answered.
     */
    void readFileCacheForModule(String moduleName, boolean success, boolean hitMemory, long memoryTime, long diskTime);

    void writeFileCacheForModule(String moduleName, boolean success, long memoryTime, long diskTime);

    void readLevelFileCacheForModule(String moduleName, boolean success, boolean hitMemory, long memoryTime, long diskTime);

    void writeLevelFileCacheForModule(String moduleName, boolean success, long memoryTime, long diskTime);

    void readSQLiteCacheForModule(String moduleName, boolean success, boolean hitMemory, long memoryTime, long diskTime);

    void writeSQLiteCacheForModule(String moduleName, boolean success, long memoryTime, long diskTime);

    void hitMemoryCacheForModule(String moduleName, boolean hitMemory);
}

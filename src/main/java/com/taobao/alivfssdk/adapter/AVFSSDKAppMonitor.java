/*
 * Callback contract through which the SDK reports per-module cache metrics: memory-cache hits, and
 * for the flat-file, level-file and SQLite paths either read results (disk and memory hit flags)
 * or write success, each with elapsed time and byte length, plus a file count.
 */
package com.taobao.alivfssdk.adapter;

public interface AVFSSDKAppMonitor {
    // 按模块统计命中率
    void hitMemoryCacheForModule(String module, boolean hit);

    // 扁平路径读文件情况
    void readFileCacheForModule(String module, boolean diskHit, boolean memHit, long costTime, long length);

    // 扁平路径写文件情况
    void writeFileCacheForModule(String module, boolean success, long costTime, long length);

    // Level路径读文件情况
    void readLevelFileCacheForModule(String module, boolean diskHit, boolean memHit, long costTime, long length);

    // Level路径写文件情况
    void writeLevelFileCacheForModule(String module, boolean success, long costTime, long length);

    // SQLite读文件情况
    void readSQLiteCacheForModule(String module, boolean diskHit, boolean memHit, long costTime, long length);

    // SQLite写文件情况
    void writeSQLiteCacheForModule(String module, boolean success, long costTime, long length);

    // 文件数量
    void commitFileCount(int fileCount);
}

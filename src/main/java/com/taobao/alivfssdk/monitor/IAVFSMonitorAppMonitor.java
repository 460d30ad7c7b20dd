/*
 * Sink for monitor events: full scan results, modules over a count limit, file deletion outcomes
 * and oversized files. AVFSMonitor exposes it, and ModuleFileManagerImpl checks it for null before
 * use.
 */
package com.taobao.alivfssdk.monitor;

import android.support.annotation.NonNull;

import com.taobao.alivfssdk.monitor.model.AVFSModuleScanner;

import java.io.File;

public interface IAVFSMonitorAppMonitor {
    /**
     * 模块扫描
     */
    void commitDisk(AVFSModuleScanner moduleDisks);

    /**
     * 某个模块超过数量限制
     */
    void commitModuleOverload(String module);

    /**
     * 删除文件时上报
     */
    void commitDeleteFile(String module, boolean success);

    /**
     * 某个文件大小超过限制
     */
    void commitTooLargeFile(@NonNull File file, long fileSize);
}

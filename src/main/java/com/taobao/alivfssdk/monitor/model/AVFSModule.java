/*
 * Aggregates statistics for one group of scanned files. Each addFile builds a file detail, appends
 * it and folds its size and timestamps into running counters, so the totals are complete only once
 * the scan feeding this module finishes. commitOverloadIfNecessary then compares the summed size
 * with the cleanup limit configured for this name. The counters and the name are marked to stay
 * out of JSON output.
 */
package com.taobao.alivfssdk.monitor.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.utility.Logger;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AVFSModule implements Serializable {

    private static final String TAG = "AVFSModule";
    
    @JSONField(serialize = false)
    int accessCount;
    @JSONField(serialize = false)
    final String name;// 目录名或者模块名
    final boolean isModule;
    @JSONField(serialize = false)
    long totalSize;// 这个目录以及其子目录下的文件总大小
    @JSONField(serialize = false)
    int fileCount;// 这个目录以及其子目录下的文件总数
    /**
     * Starts at Long.MAX_VALUE so the first real creation time replaces it; a module that never
     * receives a file keeps MAX_VALUE.
     */
    @JSONField(serialize = false)
    long createDate = Long.MAX_VALUE;// 最早的创建时间
    @JSONField(serialize = false)
    long modifyDate;// 最晚的修改时间

    List<AVFSModuleFileDetail> files;

    public AVFSModule(String name, boolean isModule) {
        this.isModule = isModule;
        this.name = name;
    }

    public List<AVFSModuleFileDetail> getFiles() {
        return files;
    }

    public void addFile(File file, boolean isExternal) {
        try {
            // add file
            final AVFSModuleFileDetail detail = new AVFSModuleFileDetail(this, file, isExternal);
            if (this.files == null) {
                this.files = new ArrayList<>();
            }

            this.files.add(detail);

            // calculate
            this.fileCount++;
            this.totalSize += file.length();
            // Example: with the last scan at 5000, an access time of 6000 counts the file, while
            // 5000 or 0 (an unreadable access time) does not.
            if (detail.getAccessDate() > AVFSMonitor.getInstance().getLastScanTime()) {
                this.accessCount++;
            }
            if (detail.getModifyDate() > this.getModifyDate()) {
                this.modifyDate = detail.getModifyDate();
            }
            // Example: files created at 1000 and then 500 leave createDate at 500; a 0 from an
            // unreadable creation time would win here.
            if (this.getCreateDate() > detail.getCreateDate()) {
                this.createDate = detail.getCreateDate();
            }
        } catch (FileNotFoundException e) {
            // The detail constructor throws before anything is added, so a file that vanished
            // after being listed is logged and skipped with all counters unchanged.
            Logger.warn(TAG,e);
        }
    }

    public void commitOverloadIfNecessary() {
        // An overload is reported only when the size is strictly above the limit: with a limit of
        // 100 bytes, 100 is not reported and 101 is.
        long moduleSizeLimit = AVFSMonitor.getInstance().getCleanConfig().getLimitSize(this.name);
        if (this.totalSize > moduleSizeLimit) {
            Logger.warn(TAG,this.name, " ", totalSize, "byte", " > ", moduleSizeLimit, "byte ", "报警");
            AVFSMonitor.getInstance().getAppMonitor().commitModuleOverload(this.name);
        }
    }

    public int getAccessCount() {
        return accessCount;
    }

    public long getCreateDate() {
        return createDate;
    }

    public int getFileCount() {
        return fileCount;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public String getName() {
        return name;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public boolean isModule() {
        return isModule;
    }

    @Override
    public String toString() {
        return "AbstractMonitorModuleDesc{" +
                "accessCount=" + accessCount +
                ", name='" + name + '\'' +
                ", totalSize=" + totalSize +
                ", fileCount=" + fileCount +
                ", createDate=" + createDate +
                ", modifyDate=" + modifyDate +
                ", files=" + files +
                '}';
    }
}

/*
 * Takes a snapshot of one existing file's metadata at construction: size and modify time from
 * File, creation and access times from AVFSFileState, each falling back to 0 if that lookup
 * throws. The constructor throws FileNotFoundException for a missing file, which
 * AVFSModule.addFile uses to skip it, and passes the size to the app monitor's too-large-file
 * check when a monitor is set. In JSON the name and times appear as "file", "modifyTime",
 * "createTime" and "accessTime", while the File and the owning module are left out.
 */
package com.taobao.alivfssdk.monitor.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.alivfssdk.monitor.AVFSMonitor;
import com.taobao.alivfssdk.monitor.IAVFSMonitorAppMonitor;
import com.taobao.alivfssdk.utility.AVFSFileState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;

public class AVFSModuleFileDetail implements Serializable {

    @JSONField(name = "file")
    String fileName;
    @JSONField(serialize = false)
    File file;

    @JSONField(serialize = false)
    AVFSModule module;
    long fileSize;
    @JSONField(name = "modifyTime")
    long modifyDate;
    @JSONField(name = "createTime")
    long createDate;
    @JSONField(name = "accessTime")
    long accessDate;
    boolean external;

    public AVFSModuleFileDetail(AVFSModule module, File file,boolean external) throws
            FileNotFoundException {
        this.file = file;
        this.external = external;
        if (!file.exists()) {
            throw new FileNotFoundException("File not found: " + file);
        }
        this.module = module;
        // A named module keeps only the bare file name; other buckets keep the path, so files from
        // different directories stay apart.
        if (module.isModule())
            this.fileName = this.file.getName();
        else
            this.fileName = this.file.getPath();
        // 创建时间
        long ctime = 0;
        // Any Throwable leaves 0, and the owning module then takes 0 as its earliest creation
        // time.
        try {
            ctime = AVFSFileState.createTime(file.getAbsolutePath());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.createDate = ctime;

        // 访问时间
        long atime = 0;
        // A 0 access time never exceeds a positive last scan time, so such a file is not counted
        // as accessed.
        try {
            atime = AVFSFileState.accessTime(file.getAbsolutePath());
        } catch (Throwable e) {
            e.printStackTrace();
        }
        this.accessDate = atime;
        // 修改时间
        this.modifyDate = file.lastModified();
        // 文件大小
        this.fileSize = file.length();

        // The monitor decides whether the size counts as too large.
        final IAVFSMonitorAppMonitor monitor = AVFSMonitor.getInstance().getAppMonitor();
        if(null != monitor)
            monitor.commitTooLargeFile(file,fileSize);
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public long getCreateDate() {
        return createDate;
    }

    public void setCreateDate(long createDate) {
        this.createDate = createDate;
    }

    public long getModifyDate() {
        return modifyDate;
    }

    public void setModifyDate(long modifyDate) {
        this.modifyDate = modifyDate;
    }

    public long getAccessDate() {
        return accessDate;
    }

    public void setAccessDate(long accessDate) {
        this.accessDate = accessDate;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setModule(AVFSModule module) {
        this.module = module;
    }

    public AVFSModule getModule() {
        return module;
    }

    public boolean isExternal() {
        return external;
    }

    public void setExternal(boolean external) {
        this.external = external;
    }

    @Override
    public String toString() {
        // Needs module to be set, since its name is printed.
        return "AVFSModuleFileDetail{" +
                "fileName='" + fileName + '\'' +
                ", module=" + module.getName() +
                ", fileSize=" + fileSize +
                ", modifyDate=" + modifyDate +
                ", createDate=" + createDate +
                ", accessDate=" + accessDate +
                ", external=" + external +
                '}';
    }
}

/*
 * Module-level data access where file changes also go through the module DAO. saveFile, updateFile
 * and deleteFile each take a module, a file name and a path and return the file record. According
 * to their comments, they also keep the module record in step.
 */
package com.taobao.alivfssdk.monitor.model.database;

import com.taobao.alivfssdk.monitor.model.AVFSModule;
import com.taobao.alivfssdk.monitor.model.AVFSModuleFileDetail;

import java.util.List;

public interface IAVFSModuleDao {
    AVFSModule getByPrimaryKey(String name);

    List<AVFSModule> getAll();

    void save(AVFSModule info);

    /**
     * 存储文件信息，同时更新模块信息
     */
    AVFSModuleFileDetail saveFile(String module, String fileName, String path);

    /**
     * 更新文件信息，同时更新模块信息
     */
    AVFSModuleFileDetail updateFile(String module, String fileName, String path);

    /**
     * 删除文件信息，同时更新模块信息
     */
    AVFSModuleFileDetail deleteFile(String module, String fileName, String path);

    boolean delete(String module);

    void deleteAll();
}

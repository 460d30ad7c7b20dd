/*
 * Persistence contract for per-file records keyed by module and file name, with per-module
 * lookups, expiry queries on a named date column, and deletes that report success.
 */
package com.taobao.alivfssdk.monitor.model;

import java.util.ArrayList;
import java.util.List;

public interface AVFSModuleFileDetailDao {
    String createTable();

    AVFSModuleFileDetail getByPrimaryKey(String module, String fileName);

    List<AVFSModuleFileDetail> getByModule(String moduleName);

    ArrayList<AVFSModuleFileDetail> getExpiredFiles(String moduleName, String dateQuery, int expiredDate);

    void save(AVFSModuleFileDetail fileDetail);

    boolean delete(AVFSModuleFileDetail fileDetail);

    boolean deleteByModule(String moduleName);

    void deleteTable();
}

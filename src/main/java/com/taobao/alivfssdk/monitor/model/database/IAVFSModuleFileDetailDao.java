/*
 * File-detail data access keyed by module and file name. The clean center calls getExpiredFiles
 * with a date column name (accessDate, createDate or modifyDate) and an age in seconds, then
 * removes the returned files in order.
 */
package com.taobao.alivfssdk.monitor.model.database;

import com.taobao.alivfssdk.monitor.model.AVFSModuleFileDetail;

import java.util.ArrayList;
import java.util.List;

public interface IAVFSModuleFileDetailDao {
    AVFSModuleFileDetail getByPrimaryKey(String module, String fileName, boolean toucheAccessDate);

    List<AVFSModuleFileDetail> getByModule(String moduleName);

    ArrayList<AVFSModuleFileDetail> getExpiredFiles(String moduleName, String dateQuery, int expiredDate);

    void save(AVFSModuleFileDetail fileDetail);

    boolean delete(AVFSModuleFileDetail fileDetail);

    boolean deleteByModule(String module);

    void deleteAll();
}

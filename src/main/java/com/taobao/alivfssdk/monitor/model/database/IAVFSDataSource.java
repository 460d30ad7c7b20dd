/*
 * Pairs the module DAO with the file-detail DAO so both come from one source.
 */
package com.taobao.alivfssdk.monitor.model.database;

/**
 * 数据访问入口，用于获取具体的Dao
 */
public interface IAVFSDataSource {
    IAVFSModuleDao getAVFSModuleDao();

    IAVFSModuleFileDetailDao getAVFSModuleFileDetailDao();
}

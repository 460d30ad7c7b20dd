/*
 * Read and write access to sync-status records keyed by userId and dsName.
 */
package com.taobao.acds.database;

import com.taobao.acds.domain.DataSyncStatusDO;

/**
 * Storage of each data source's sync status per user.
 */
public interface IStatusDbManager {
    /**
     * Creating a record takes a status plus creation and modification times. updateACDSDataStatus
     * instead takes lstCmdId, the DataSyncStatusDO field that UpdateLogChecker compares change ids
     * against.
     */
    DbProcessResult saveACDSDataStatus(String userId, String dsName, int status, long gmtCreate, long gmtModify);

    DbProcessResult updateACDSDataStatus(String userId, String dsName, int status, long lstCmdId);

    /**
     * Takes the same arguments as updateACDSDataStatus but returns SQL text.
     */
    String getUpdateSql(String userId, String dsName, int status, long lstCmdId);

    DbProcessResult readACDSDataStatus(String userId, String dsName);

    DbProcessResult readACDSDataStatusRecord(String userId, String dsName);

    DbProcessResult readAllACDSDataStatus(String userId);

    DbProcessResult deleteACDSDataStatus(String userId, String dsName);

    /**
     * Takes both the old and the new status, plus a DataSyncStatusDO.
     */
    DbProcessResult updateStatus(String userId, String dsName, int oldStatus, int newStatus, DataSyncStatusDO syncStatusDO);
}

/*
 * Declares storage of DataSyncStatusDO records, addressed by user and data source name. Most
 * results come wrapped in DbProcessResult, and the readers carry their value in its type
 * parameter.
 */
package com.taobao.acds.database.dao.syncstat;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.DataSyncStatusDO;

import java.util.List;

/**
 * Access to the stored sync status of each data source.
 */
public interface SyncStatusDAO {
    DbProcessResult insert(DataSyncStatusDO o);

    DbProcessResult update(DataSyncStatusDO o);

    /**
     * Returns the update statement as text rather than a DbProcessResult, so a caller can run it
     * itself.
     */
    String getUpdateSql(DataSyncStatusDO o);

    DbProcessResult delete(DataSyncStatusDO o);

    DbProcessResult<Integer> readACDSDataStatus(String userId, String dsName);

    DbProcessResult<DataSyncStatusDO> readACDSDataStatusRecord(String userId, String dsName);

    DbProcessResult<List<DataSyncStatusDO>> getAll(String userId);

    /**
     * Passing the expected old status alongside the new one lets an implementation change the
     * status only from a known state.
     */
    DbProcessResult updateStatus(String userId, String dsName, int oldStatus, int newStatus, DataSyncStatusDO o);
}

/*
 * Applies an item as update-or-insert against the local DataStore. An existing row is updated. A
 * missing row is inserted only when the dsName's config is not a list. For a list config, a
 * missing row is reported as local data that needs expiry. Successful writes remove the item's
 * write log and set status 5, while failed writes and missing list rows set status 6. A failed
 * query gives code 3023.
 */
package com.taobao.acds.core.sync.biz.updatelog.processor.impl;

import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.manager.ConfigManager;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.database.store.DataStore;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.DataSyncStatusDO;

public class UpsertProcessor extends UpdateProcessor {

    private ConfigManager configStore;
    private DataStore dataStore;
    private LocalWriteLogManager   syncLog;

    public UpsertProcessor(StatusManager status, DataStore dataStore, LocalWriteLogManager log, ConfigManager configStore) {
        this.database = status;
        this.dataStore = dataStore;
        this.syncLog = log;
        this.configStore = configStore;
    }

    @Override
    public ProcessResult process(DataItem local) {

        ProcessResult rst = new ProcessResult();
        // The query result decides the branch: update when the row exists, otherwise a
        // config-dependent insert.
        SqliteResult r = dataStore.queryData(local);
        if (r.isSuccess() == false) {
            //查询失败
            rst.code = 3023;
            rst.errorMsg = r.msg;
            rst.errorCode = String.valueOf(r.code);
            rst.success = false;
        } else {
            if (r.isDataExist()) {
                SqliteResult rUpdate = dataStore.updateData(local);
                if (rUpdate.isSuccess()) {
                    // Write-log removal and status 5 follow only a successful update. A failed update gets
                    // status 6 and code 3000.
                    syncLog.removeItemLog(local);
                    rst.success = true;
                    markStatus(local, 5);
                } else {
                    markStatus(local, 6);
                    rst.code = 3000;
                    rst.errorCode = String.valueOf(rUpdate.code);
                    rst.errorMsg = rUpdate.msg;
                }
            } else {
                // Reads the config's data as a ConfigDO. If that config is null, the result is
                // code 3000 with "config not found", and the status is not touched.
                ConfigDO config = (ConfigDO) configStore.getConfig(local.dsName).data;
                if (config != null) {
                    if (!config.isList) {
                        SqliteResult rInsert = dataStore.insertData(local);
                        if (rInsert.isSuccess()) {
                            syncLog.removeItemLog(local);
                            rst.success = true;
                            markStatus(local, 5);
                        } else {
                            markStatus(local, 6);
                            rst.code = 3000;
                            rst.errorCode = String.valueOf(rInsert.code);
                            rst.errorMsg = rInsert.msg;
                        }

                    } else {
                        // A list item that is missing locally is never inserted. If the dsName's
                        // sync status reads successfully, the result is 3020 with an expiry
                        // message. If the read fails or returns null, findSyncStatus gives null
                        // and the result is plain 3000. Both cases mark status 6.
                        DataSyncStatusDO status = findSyncStatus(local.dsName);
                        if (status == null) {
                            markStatus(local, 6);
                            rst.code = 3000;
                        } else {
                            markStatus(local, 6);
                            rst.code = 3020;
                            rst.errorMsg = "local table miss data, do expire";
                        }
                    }
                } else {
                    rst.code = 3000;
                    rst.errorMsg = "config not found";
                }
            }
        }
        return rst;
    }

    /**
     * Returns the stored DataSyncStatusDO only when the status read succeeded. A null result or a
     * failed read both return null.
     */
    private DataSyncStatusDO findSyncStatus(String dsName) {
        DbProcessResult status = this.database.getStatus(dsName);
        if (status != null && status.success) {
            return (DataSyncStatusDO) status.data;
        }
        return null;
    }
}

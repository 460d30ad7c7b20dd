package com.taobao.acds.core.sync.biz.updatelog.processor.impl;

import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.database.store.DataStore;
import com.taobao.acds.domain.DataItem;

public class InsertProcessor extends UpdateProcessor {

    private DataStore dataStore;
    private LocalWriteLogManager syncLog;

    public InsertProcessor(DataStore db, LocalWriteLogManager log, StatusManager status) {
        this.dataStore = db;
        this.syncLog = log;
        this.database = status;
    }

    /**
     * Inserts the item only when it is not already stored. An existing row counts as success, with
     * no write, log removal or status change.
     */
    @Override
    public ProcessResult process(DataItem local) {
        ProcessResult rst = new ProcessResult();
        SqliteResult r = dataStore.queryData(local);
        if (r.isSuccess() == false) {
            //查询失败
            rst.code = 3023;
            rst.errorMsg = r.msg;
            rst.errorCode = String.valueOf(r.code);
            rst.success = false;
        } else {
            //检查存在
            if (r.isDataExist()) {
                rst.success = true;
            } else {
                //本地不存在则insert
                SqliteResult rInsert = dataStore.insertData(local);
                if (rInsert.isSuccess()) {
                    rst.success = true;
                    // The item's local write log is removed and status 5 set only after the insert
                    // succeeds. A failed insert gets status 6 and code 3000.
                    syncLog.removeItemLog(local);
                    markStatus(local, 5);
                } else {
                    rst.code = 3000;
                    rst.errorCode = String.valueOf(rInsert.code);
                    rst.errorMsg = rInsert.msg;
                    markStatus(local, 6);
                }
            }
        }
        return rst;
    }

}

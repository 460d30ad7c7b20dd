/*
 * Removes an item from the local DataStore after first querying for it. A failed query gives code
 * 3023 with the store's code and message. A missing row counts as success with code 3003 and no
 * status change. An existing row is deleted, and then its write log and status are updated.
 */
package com.taobao.acds.core.sync.biz.updatelog.processor.impl;

import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.database.store.DataStore;
import com.taobao.acds.domain.DataItem;

public class DeleteProcessor extends UpdateProcessor {

    private DataStore dataStore;
    private LocalWriteLogManager   syncLog;

    /**
     * The StatusManager becomes the inherited database field, which markStatus uses for every
     * status write.
     */
    public DeleteProcessor(DataStore db, LocalWriteLogManager log, StatusManager status) {
        this.dataStore = db;
        this.syncLog = log;
        this.database = status;
    }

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
                //本地存在则删除本地
                SqliteResult rDel = dataStore.deleteData(local);
                if (rDel.isSuccess()) {
                    // The item's local write log is removed and status 5 set only after a successful
                    // delete. A failed delete gets status 6 and code 3000.
                    syncLog.removeItemLog(local);
                    rst.success = true;
                    markStatus(local, 5);
                } else {
                    markStatus(local, 6);
                    rst.code = 3000;
                    rst.errorCode = String.valueOf(rDel.code);
                    rst.errorMsg = rDel.msg;
                }
            } else {
                // Nothing to delete, so the result is success with code 3003 and the write log and
                // status are left untouched.
                rst.success = true;
                rst.code = 3003;
            }
        }
        return rst;
    }
}

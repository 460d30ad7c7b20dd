/*
 * Handles an expiry entry by running one SQL script. The script sets the item's status to 1,
 * optionally adds the subscription SQL for the item's dsName and userId, and appends the clean SQL
 * from the MessageManager. All pieces are gathered first and run together, so nothing executes
 * unless both the status SQL and the clean SQL are present. Result codes are 3041 for no status
 * SQL, 3043 for no clean SQL, 3006 for a script failure or any thrown error, and 1000 for success.
 */
package com.taobao.acds.core.sync.biz.updatelog.processor.impl;

import android.text.TextUtils;

import com.taobao.acds.core.sync.biz.updatelog.ProcessResult;
import com.taobao.acds.core.sync.biz.updatelog.processor.UpdateProcessor;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.manager.LocalWriteLogManager;
import com.taobao.acds.database.manager.MessageManager;
import com.taobao.acds.database.manager.StatusManager;
import com.taobao.acds.database.manager.SubscribeManager;
import com.taobao.acds.database.store.DataStore;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.utils.AcdsLogger;

public class TqlExpireProcessor extends UpdateProcessor {

    private LocalWriteLogManager syncLog;
    private MessageManager  cleanSqls;
    private DataStore      dataStore;

    public TqlExpireProcessor(StatusManager status, DataStore dataStore, MessageManager cleanSqls,
                              LocalWriteLogManager log) {
        this.database = status;
        this.dataStore = dataStore;
        this.syncLog = log;
        this.cleanSqls = cleanSqls;
    }

    @Override
    public ProcessResult process(DataItem log) {
        try {
            ProcessResult rst = new ProcessResult();
            StringBuilder sqlBuilder = new StringBuilder();
            // Only builds the statement text; nothing is written until executeScriptSync runs.
            String statusResultSql = this.database
                    .buildStatusUpdateSql(
                        log.dsName,
                        1,
                        Long.valueOf(log.getId()));
            if(TextUtils.isEmpty(statusResultSql)){
                rst.code = 3041;
                rst.success = false;
            }else{
                // The subscription SQL may be empty and is then skipped, but the clean SQL is
                // required.
                String updateResultSql = SubscribeManager.instance().getSubscribeSql(log.dsName, log.userId);
                String cleanMessageSql = cleanSqls.getCleanSql(log.dsName, log.userId);
                if(TextUtils.isEmpty(cleanMessageSql)){
                    rst.code = 3043;
                    rst.success = false;
                }else{
                    // Script order is status update, then subscription SQL, then clean SQL. The
                    // pieces are joined with no separator, so each piece must close its own
                    // statements.
                    sqlBuilder.append(statusResultSql);
                    if(!TextUtils.isEmpty(updateResultSql)) sqlBuilder.append(updateResultSql);
                    sqlBuilder.append(cleanMessageSql);
                    String finalSql = sqlBuilder.toString();
                    AcdsLogger.debug("TqlExpireProcessor","statusResultSql:{}",statusResultSql);
                    AcdsLogger.debug("TqlExpireProcessor","updateResultSql:{}",updateResultSql);
                    AcdsLogger.debug("TqlExpireProcessor","cleanMessageSql:{}",cleanMessageSql);
                    AcdsLogger.debug("TqlExpireProcessor","finalSql:{}",finalSql);
                    if(!SqliteDatabase.getInstance().executeScriptSync(false,finalSql, 1).isSuccess()){
                        rst.code = 3006;
                        rst.success = false;
                    }else{
                        rst.success = true;
                        rst.code = 1000;
                    } 
                }
            } 
            return rst;
        } catch (Throwable e) {
            ProcessResult rst = new ProcessResult();
            rst.code = 3006;
            rst.success = false;
            return rst;
        }
    }
}

/*
 * Sets up a data source's SQLite table and fills it with an initial snapshot, and offers helpers
 * to empty or drop that table. createTableAndSave finds the Schema and creates the table only when
 * it is absent. If the request carries rows, it then wipes the current user's rows and inserts the
 * JSON rows in batches of up to 200. A failure from table creation or saving is copied into the
 * caller's ProcessResult as code, message and description. cleanBizData empties a table only for
 * sync status 0 to 3, while dropBizTable removes the table outright.
 */
package com.taobao.acds.database.biz;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.AcdsManager;
import com.taobao.acds.core.processors.result.ProcessResult;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.manager.SchemaManager;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.DataDO;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务数据存储核心类
 */
public class InitBizDataManager {

    private ISqliteDataManager dataManager;

    public InitBizDataManager(ISqliteDataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Delegates with no extra work, so both method names behave the same.
     */
    public SqliteResult initBizData(DataSaveRequest request, ProcessResult processResult) {
        return createTableAndSave(request,processResult);
    }

    public SqliteResult createTableAndSave(DataSaveRequest request, ProcessResult processResult) {
        SqliteResult result;
        // 初始化Schame信息
        Schema schema = SchemaManager.instance().getSchema(request.dsName);
        if (schema == null) {
            // Code -108 is returned before any table work, and processResult is left untouched in
            // this case.
            result = new SqliteResult(-108, "", "schema is null, dsName:"
                                                                          + request.dsName);
        } else {
            //创建表（当表不存在时）
            if (!SqliteDatabase.getInstance().isTableExist(request.dsName)) {
                result = dataManager.createTable(request.dsName, schema);
                if (!result.isSuccess()) {
                    processResult.errorCode = String.valueOf(result.code);
                    processResult.errorMsg = result.msg;
                    processResult.errorDesc = "init data save error, 建表失败";
                    return result;
                }
            }
            // A null or empty list still counts as success. Because saveDataInBatches is skipped,
            // any rows already in the table stay.
            if (request.dataList != null && request.dataList.size() > 0) {
                // 保存数据
                result = saveDataInBatches(request, schema);
                if (!result.isSuccess()) {
                    processResult.errorCode = String.valueOf(result.code);
                    processResult.errorMsg = result.msg;
                    processResult.errorDesc = "init data save error, 数据存储失败";
                } else {
                    result = SqliteResult.SUCCESS;
                }
            } else {
                result = SqliteResult.SUCCESS;
            }
        }
        return result;
    }

    private SqliteResult saveDataInBatches(DataSaveRequest request, Schema schema) {
        SqliteResult result;
        // 批量保存数据
        List<DataDO> dataList = request.dataList;
        if (dataList != null) {
            // Stays null when dsName or userId is null, which skips inserting and ends as FAIL
            // below.
            result = null;
            if (request.dsName != null
                && AcdsManager.getInstance().domainConfig.userId != null) {
                // 保存数据前清除存量数据
                result = dataManager.cleanData(request.dsName,
                    AcdsManager.getInstance().domainConfig.userId);
            }
            // A failed clean is returned as is, and nothing is inserted.
            if (result != null && result.isSuccess()) {
                // 批量入库
                List<JSONObject> list = new ArrayList<>();
                // Items whose data is not a JSONObject are skipped silently. Example with 450
                // JSONObject items: batches are sent at i=199 (200 rows), i=399 (200 rows) and
                // i=449 (the last 50).
                loop: for (int i = 0; i < dataList.size(); i++) {
                    DataDO dataDO = dataList.get(i);
                    if (dataDO.data != null && dataDO.data instanceof JSONObject) {
                        list.add((JSONObject) dataDO.data);
                        // 每满200条或到最后一条时批量入库
                        if (list.size() >= 200
                            || i == dataList.size() - 1) {
                            // 批量保存数据
                            AcdsLogger.debug("acds.commdata", "start batch insert at index {}", i);
                            result = dataManager.batchInsertData(request.dsName, schema, list);
                            // 保存结束后，清空列表
                            list.clear();
                            // 保存失败,结束循环
                            if (!result.isSuccess()) {
                                // The list was already cleared, so the leftover flush below does
                                // not resend the failed batch, and the failing result is the one
                                // returned.
                                break loop;
                            }
                        }
                    }
                }
                // 剩余未入库的数据（最后一条非JSONObject时）
                if (!list.isEmpty()) {
                    // Runs when the final item was skipped. With 5 items where only the last is
                    // not a JSONObject, no flush condition is met inside the loop, so the 4
                    // collected rows are inserted here.
                    result = dataManager.batchInsertData(request.dsName, schema, list);
                    list.clear();
                }
            }
            // Also covers the case where the clean step did not run. If the clean ran and no item
            // was a JSONObject, the clean's success result stands.
            if (result == null) {
                result = SqliteResult.FAIL;
            }
        } else {
            // Only reached for a null list; createTableAndSave never calls this with one.
            result = new SqliteResult(-107, "", "listvalue empty");
        }
        return result;
    }

    /**
     * 清除业务数据，但不删除表
     */
    public SqliteResult cleanBizData(String dsName) {
        SqliteResult result;
        if (TextUtils.isEmpty(dsName)) {
            result = SqliteResult.EMPTY;
        }
        else {
            //查询表的同步状态
            AcdsLogger.debug("InitBizDataSaveManager", "(1) clean dsName:{}, status:{}", dsName);
            // Only status values 0, 1, 2 or 3 allow the clean. A missing status or any other value
            // returns FAIL without touching the table.
            DbProcessResult statusResult = AcdsManager.getInstance().syncStatDao.getStatus(dsName);
            if (statusResult.data != null &&
                    (((DataSyncStatusDO)statusResult.data).status == 0 ||
                           ((DataSyncStatusDO)statusResult.data).status == 1 ||
                           ((DataSyncStatusDO)statusResult.data).status == 2 ||
                           ((DataSyncStatusDO)statusResult.data).status == 3)) {
                AcdsLogger.debug("InitBizDataSaveManager", "(2) clean dsName:{}, status:{}", dsName, JSON.toJSONString(statusResult));

                // Rows are removed for the user held in domainConfig, while the table itself is
                // kept.
                result = dataManager.cleanData(dsName, AcdsManager.getInstance().domainConfig.userId);
                AcdsLogger.debug("InitBizDataSaveManager", "(3) clean dsName:{}, result:{}", dsName, JSON.toJSONString(result));
            }
            else {
                result = SqliteResult.FAIL;
            }
        }

        return result;
    }

    /**
     * 删除业务表以及数据
     */
    public SqliteResult dropBizTable(String dsName) {
        // A null or empty name returns EMPTY without calling the data manager.
        return TextUtils.isEmpty(dsName) ? SqliteResult.EMPTY : dataManager.dropTable(dsName);
    }

}

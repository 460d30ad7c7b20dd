/*
 * Stores the sync status of each data source per user in the acdsStatusT table, keyed by userId
 * and dsName, on top of the base class's insert, update, select and delete helpers. Every method
 * calls ensureTableExists before touching the table. Broadcast data sources are stored under
 * userId "0", so one row serves all users. Each row keeps status and timestamps as columns and
 * also as a JSON copy in the json column, which the read methods parse back into DataSyncStatusDO.
 * updateStatus is a compare-and-set that changes a row only while it still holds the expected old
 * status.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DataSourceChecker;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IStatusDbManager;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据状态本地数据库访问实现
 */
public class SqliteStatusDbManager extends SqliteBaseManager implements IStatusDbManager {

    @Override
    String getTableName() {
        return "acdsStatusT";
    }

    @Override
    List<Schema.Field> getFields() {
        List<Schema.Field> fieldList = new ArrayList<Schema.Field>();
        fieldList.add(new Schema.Field("dsName", "txt"));
        fieldList.add(new Schema.Field("userId", "txt"));
        fieldList.add(new Schema.Field("status", "int"));
        fieldList.add(new Schema.Field("json", "txt"));
        fieldList.add(new Schema.Field("gmtCreate", "int"));
        fieldList.add(new Schema.Field("gmtModify", "int"));
        return fieldList;
    }

    @Override
    String[] getPrimaryKeys() {
        // The composite key is what makes a second insert for the same user and data source fail,
        // and saveACDSDataStatus relies on that failure to switch to an update.
        return new String[] { "userId", "dsName" };
    }

    @Override
    public DbProcessResult saveACDSDataStatus(String userId, String dsName, int status, long gmtCreate,
            long gmtModify) {
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "saveACDSDataStatus --> userId {} ,dsName{} , status{}", userId,
                dsName, status);
        ensureTableExists();
        // Broadcast rows are shared, so the caller's userId is replaced by "0" both here and in
        // every lookup, keeping reads and writes on the same row.
        String userIdFinal = BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId;

        JSONObject value = new JSONObject();
        value.put("dsName", dsName);
        value.put("userId", userIdFinal);
        value.put("status", status);
        value.put("gmtCreate", gmtCreate);
        value.put("gmtModify", gmtModify);
        // toJSONString runs before "json" is put, so the stored snapshot holds the other five
        // fields but not itself.
        value.put("json", value.toJSONString());

        // Any insert failure, not only a duplicate key, leads to an update attempt, and the
        // update's result is what the caller receives.
        DbProcessResult processResult = insertRecord(value);

        if (processResult.success) {
            AcdsLogger.debug("ACDS-SqliteStatusDbManager", "saveACDSDataStatus " + processResult);
        } else {
            // 插入失败时改为更新。
            processResult = updateRecord(value);
        }
        return processResult;
    }

    @Override
    public DbProcessResult updateACDSDataStatus(String userId, String dsName, int status, long lstCmdId) {
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "updateACDSDataStatus --> userId {} ,dsName{} , status{}", userId,
                dsName, status);
        ensureTableExists();
        userId = BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId;
        // Defaults to now for a brand-new row; an existing readable row keeps its original
        // creation time.
        long gmtCreate = System.currentTimeMillis();
        DbProcessResult oldDataSyncStatusRecord = readACDSDataStatusRecord(userId, dsName);
        if (oldDataSyncStatusRecord != null && oldDataSyncStatusRecord.success) {
            if (oldDataSyncStatusRecord.data != null) {
                DataSyncStatusDO datasource = (DataSyncStatusDO) oldDataSyncStatusRecord.data;
                gmtCreate = datasource.gmtCreate;
            }
        }

        JSONObject value = new JSONObject();
        value.put("dsName", dsName);
        value.put("userId", userId);
        value.put("status", status);
        value.put("gmtModify", System.currentTimeMillis());
        value.put("gmtCreate", gmtCreate);
        value.put("json", value.toJSONString());
        return updateRecord(value);
    }

    @Override
    public String getUpdateSql(String userId, String dsName, int status, long lstCmdId) {
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "updateACDSDataStatus --> userId {} ,dsName{} , status{}", userId,
                dsName, status);
        ensureTableExists();
        userId = BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId;
        long gmtCreate = System.currentTimeMillis();
        DbProcessResult oldDataSyncStatusRecord = readACDSDataStatusRecord(userId, dsName);
        if (oldDataSyncStatusRecord != null && oldDataSyncStatusRecord.success) {
            if (oldDataSyncStatusRecord.data != null) {
                DataSyncStatusDO datasource = (DataSyncStatusDO) oldDataSyncStatusRecord.data;
                gmtCreate = datasource.gmtCreate;
            }
        }

        JSONObject value = new JSONObject();
        value.put("dsName", dsName);
        value.put("userId", userId);
        value.put("status", status);
        value.put("gmtModify", System.currentTimeMillis());
        value.put("gmtCreate", gmtCreate);
        value.put("json", value.toJSONString());
        return buildUpdateSql(value);
    }

    @Override
    public DbProcessResult readACDSDataStatus(String userId, String dsName) {
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "readACDSDataStatus -->");
        ensureTableExists();
        userId = BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId;

        JSONObject param = new JSONObject();
        param.put("dsName", dsName);
        param.put("userId", userId);

        // Returns only the status column for the key pair, as selectField reports it.
        return selectField("status", param);
    }

    @Override
    public synchronized DbProcessResult readACDSDataStatusRecord(String userId, String dsName) {
        // The lookup uses the mapped id, but the returned object gets the caller's original
        // userId, so broadcast records still show the real user.
        String queryUserId = BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId;
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "readACDSDataStatusRecord -->");
        ensureTableExists();
        DbProcessResult result;
        // An invalid dsName returns the shared ERROR_ARG result without querying.
        DataSourceChecker checker = DataSourceChecker.checker().check(dsName);
        if (!checker.isValid()) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            JSONObject param = new JSONObject();
            param.put("dsName", dsName);
            param.put("userId", queryUserId);

            DbProcessResult dbProcessResult = selectField("json", param);
            if (dbProcessResult.success) {
                // The data is the json column text, which is parsed into a DataSyncStatusDO and
                // then given the key fields that the caller supplied.
                String status = dbProcessResult.data.toString();
                DataSyncStatusDO dataSyncStatusDO = JSON.parseObject(status,
                        com.taobao.acds.domain.DataSyncStatusDO.class);
                dataSyncStatusDO.dsName = dsName;
                dataSyncStatusDO.userId = userId;
                result = new DbProcessResult(dataSyncStatusDO);
            } else {
                result = dbProcessResult;
            }
        }
        return result;
    }

    @Override
    public synchronized DbProcessResult readAllACDSDataStatus(String userId) {
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "readACDSDataStatusRecord  userId {}-->", userId);
        ensureTableExists();
        StringBuilder selectSql = new StringBuilder("SELECT json");
        selectSql.append(" FROM ").append(getTableName());

        // Selects the user's own rows plus every broadcast row stored under userId 0, in a single
        // query.
        selectSql.append(" WHERE ").append("userId = 0 OR ").append("userId").append(" = ").append("'")
                .append(escapeSql(userId)).append("'").append(";");

        DbProcessResult sqliteResult = runSelectSql(selectSql.toString());

        DbProcessResult result;
        if (sqliteResult.success) {
            String resultData = (String) sqliteResult.data;
            // The result text is a JSON array of rows, each an array of column values. Text of
            // length 0 or 1 is reported as no record, while "[]" passes and yields an empty list.
            if (resultData.length() > 1) {
                try {
                    JSONArray array = JSON.parseArray(resultData);
                    List data = new ArrayList();
                    for (int i = 0; i < array.size(); i++) {
                        JSONArray recordArr = array.getJSONArray(i);
                        DataSyncStatusDO dataSyncStatusDO = JSON.parseObject(recordArr.getString(0),
                                com.taobao.acds.domain.DataSyncStatusDO.class);
                        // dsName is read from the stored JSON; a name with exactly one '|', such
                        // as "orders|shop1", is cut to "orders", and any other name is kept whole.
                        String dsName = JSON.parseObject(recordArr.getString(0)).getString("dsName");
                        dataSyncStatusDO.dsName = dsName;
                        String[] strings = dsName.split("\\|");
                        if ((strings != null) && (strings.length == 2)) {
                            dataSyncStatusDO.dsName = strings[0];
                        }
                        // Every row, broadcast ones included, is labelled with the requesting
                        // userId.
                        dataSyncStatusDO.userId = userId;
                        data.add(dataSyncStatusDO);
                    }

                    AcdsLogger.debug("ACDS-SqliteStatusDbManager", "readACDSDataStatusRecord result size {} -->",
                            data.size(), data);
                    result = new DbProcessResult(data);
                } catch (Exception e) {
                    // One malformed row fails the whole call, and the raw result text is put into
                    // the message.
                    result = new DbProcessResult(false, 0, "bad record" + (String) sqliteResult.data, null);
                }
            } else {
                result = new DbProcessResult(false, 0, "no record", null);
            }
        } else {
            result = new DbProcessResult(false, 0, "query fail", null);
        }

        return result;
    }

    @Override
    public synchronized DbProcessResult deleteACDSDataStatus(String userId, String dsName) {
        DataSourceChecker checker = DataSourceChecker.checker().check(dsName);
        ensureTableExists();
        DbProcessResult result;
        if (!checker.isValid()) {
            result = DbProcessResult.ERROR_ARG;
        } else {
            JSONObject param = new JSONObject();
            param.put("dsName", dsName);
            // With a null userId only dsName is matched, so the data source's rows for every user
            // are deleted.
            if (userId != null) {
                param.put("userId", BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId);
            }

            result = deleteRecord(param);
        }

        return result;
    }

    @Override
    public synchronized DbProcessResult updateStatus(String userId, String dsName, int oldStatus, int newStatus,
            DataSyncStatusDO syncStatusDO) {
        AcdsLogger.debug("ACDS-SqliteStatusDbManager", "updateStatus -->");
        ensureTableExists();
        userId = BroadcastUtils.isBroadcastDS(dsName) ? "0" : userId;

        long gmtModify = System.currentTimeMillis();

        // The statement carries its own condition on oldStatus, so the check and the write happen
        // in one SQL step rather than as a read followed by a write.
        String updateSql = buildStatusUpdateSql(userId, dsName, oldStatus, newStatus, gmtModify, syncStatusDO);
        SqliteResult sqliteResult = executeUpdate(updateSql);

        return sqliteResult.isSuccess() ? DbProcessResult.SUCCESS_RESULT
                : new DbProcessResult(false, 0, "sql updateStatus fail:" + sqliteResult.msg + getTableName(), null);
    }

    /**
     * 仅当记录仍处于 oldStatus 时才更新为 newStatus。
     */
    private String buildStatusUpdateSql(String userId, String dsName, int oldStatus, int newStatus, long gmtModify,
            DataSyncStatusDO statusDO) {
        // statusDO must be non-null. Its gmtModify goes into the gmtModify column, while the time
        // passed in fills gmtCreate. The json column mirrors those same values.
        JSONObject param = new JSONObject();
        param.put("dsName", dsName);
        param.put("userId", userId);
        param.put("status", newStatus);
        param.put("gmtModify", statusDO.gmtModify);
        param.put("gmtCreate", gmtModify);

        StringBuilder updateSql = new StringBuilder();
        updateSql.append("UPDATE ").append(getTableName()).append(" SET ");

        updateSql.append("status").append("=").append(newStatus).append(",");
        updateSql.append("json").append("=").append("'").append(escapeSql(param.toJSONString())).append("'")
                .append(",");
        updateSql.append("gmtCreate").append("=").append(gmtModify).append(",");
        updateSql.append("gmtModify").append("=").append(statusDO.gmtModify);

        updateSql.append(" WHERE ");

        // If another writer has already moved the row off oldStatus, this condition matches no row
        // and the status is left unchanged.
        updateSql.append("status").append("=").append(oldStatus);
        updateSql.append(" AND ");
        updateSql.append("userId").append("=").append("'").append(escapeSql(userId)).append("'");
        updateSql.append(" AND ");
        updateSql.append("dsName").append("=").append("'").append(escapeSql(dsName)).append("'");
        return updateSql.toString();
    }

    // 转义 SQL 字符串字面量中的单引号
    private static String escapeSql(String value) {
        // For example, "a'b" becomes "a''b". Null stays null, and StringBuilder.append then writes
        // the text "null".
        return value == null ? null : value.replace("'", "''");
    }
}

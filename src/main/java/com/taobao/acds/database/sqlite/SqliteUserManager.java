/*
 * Keeps one text value per user in the acdsSqliteUserT table, keyed by userId. Each method builds
 * its SQL with SqlBuilder from the schema returned by getSchema and runs it through executeUpdate
 * or executeSql. save reads first and then calls update or insert. Because all public methods
 * synchronize on the instance, that read and the following write cannot interleave with another
 * call on the same manager. read hands its raw result to convertResult, which pulls out the first
 * column of the first non-empty row.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IUserDbManager;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 存储用户表的数据库实现
 */
public class SqliteUserManager extends SqliteBaseManager implements IUserDbManager {

    private boolean initialized2 = false;

    private Schema schema = null;

    @Override
    String getTableName() {
        return "acdsSqliteUserT";
    }

    @Override
    String[] getPrimaryKeys() {
        return new String[] { "userId" };
    }

    @Override
    List<Schema.Field> getFields() {
        List<Schema.Field> fieldList = new ArrayList<Schema.Field>();
        fieldList.add(new Schema.Field("userId", "txt"));
        fieldList.add(new Schema.Field("value", "txt"));
        fieldList.add(new Schema.Field("gmtCreate", "int"));
        fieldList.add(new Schema.Field("gmtModify", "int"));
        return fieldList;
    }

    @Override
    public synchronized DbProcessResult save(String userId, String value) {
        ensureTableExists();
        JSONObject param = new JSONObject();
        param.put("userId", userId);
        param.put("value", value);
        param.put("gmtModify", System.currentTimeMillis());

        DbProcessResult dbReadResult = read(userId);
        // A stored value comes back as data. When no row is found, read returns the shared
        // FAIL_RESULT or SUCCESS_RESULT, so choosing insert depends on those constants carrying no
        // data.
        if (dbReadResult.success && dbReadResult.data != null) {
            return update(userId, value);
        } else {
            return insert(userId, value);
        }
    }

    @Override
    public synchronized DbProcessResult update(String userId, String value) {
        ensureTableExists();
        Schema schema = getSchema();

        JSONObject param = new JSONObject();
        param.put("userId", userId);
        param.put("value", value);
        // gmtCreate is not set, so an update keeps the row's original creation time.
        param.put("gmtModify", System.currentTimeMillis());

        String sql = SqlBuilder.generateUpdateSql(getTableName(), schema, param);
        SqliteResult sqliteResult = executeUpdate(sql);
        return new DbProcessResult(sqliteResult.isSuccess(), sqliteResult.code, sqliteResult.msg, sqliteResult.data);
    }

    @Override
    public synchronized DbProcessResult remove(String userId) {
        ensureTableExists();
        Schema schema = getSchema();
        JSONObject condition = new JSONObject();
        condition.put("userId", userId);
        String sql = SqlBuilder.generateDeleteSql(getTableName(), schema, condition);
        SqliteResult sqliteResult = executeUpdate(sql);
        // A null SqliteResult is turned into the shared FAIL_RESULT.
        return sqliteResult != null ? new DbProcessResult(sqliteResult.isSuccess(), sqliteResult.code, sqliteResult.msg,
                sqliteResult.data) : DbProcessResult.FAIL_RESULT;
    }

    @Override
    public synchronized DbProcessResult read(String userId) {
        ensureTableExists();
        Schema schema = getSchema();

        JSONObject condition = new JSONObject();
        condition.put("userId", userId);

        String sql = SqlBuilder.generateSelectFieldSql(getTableName(), schema, "value", condition);
        SqliteResult result = executeSql(sql, true, false);

        return convertResult(result, schema);
    }

    @Override
    public synchronized DbProcessResult insert(String userId, String value) {
        ensureTableExists();
        Schema schema = getSchema();
        JSONObject newData = new JSONObject();
        newData.put("userId", userId);
        newData.put("value", value);
        // The two clock reads are separate calls and may differ by a millisecond.
        newData.put("gmtCreate", System.currentTimeMillis());
        newData.put("gmtModify", System.currentTimeMillis());

        String sql = SqlBuilder.generateInsertSql(getTableName(), schema, newData);
        SqliteResult sqliteResult = executeUpdate(sql);
        return sqliteResult != null ? new DbProcessResult(sqliteResult.isSuccess(), sqliteResult.code, sqliteResult.msg,
                sqliteResult.data) : DbProcessResult.FAIL_RESULT;
    }

    private DbProcessResult convertResult(SqliteResult result, Schema schema) {
        AcdsLogger.debug("SqliteUserManagerImpl", "resultConvert, result:{}, result.data:{}, schema:{}", result,
                result == null ? "" : result.data, JSON.toJSONString(schema));
        // A null result, a failed query or blank data text all map to FAIL_RESULT.
        if (result == null || !result.isSuccess() || StringUtils.isBlank(result.data)) {
            return DbProcessResult.FAIL_RESULT;
        }

        String data = result.data;
        try {
            // The data is a JSON array of rows, for example [["abc"]], which yields "abc". Empty
            // rows are skipped, and the first row with a column wins.
            JSONArray arrays = JSON.parseArray(data);
            if (arrays != null && arrays.size() > 0) {
                Object[] rows = arrays.toArray();
                for (Object obj : rows) {
                    JSONArray row = (JSONArray) obj;
                    if (row.size() > 0) {
                        DbProcessResult newResult = new DbProcessResult(result.isSuccess(), result.code,
                                result.msg, row.toArray()[0].toString());
                        return newResult;
                    }
                }
            }
        } catch (Throwable t) {
            AcdsLogger.debug("SqliteUserManagerImpl", "resultConvert exception:{}, result data:{}, schema:{}",
                    t.toString(), result.data, JSON.toJSONString(schema));
        }

        // Reached when no row had a column, so the result is success but carries no value read
        // from the table.
        return DbProcessResult.SUCCESS_RESULT;
    }
}

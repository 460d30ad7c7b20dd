/*
 * Keeps per-data-source configuration text in an SQLite table keyed by dsName, with creation and
 * modification times. Every public operation is synchronized on the instance and first makes sure
 * the table exists. It then builds SQL from the cached schema through SqlBuilder and runs it
 * through the base class executor. Write results are copied from the SqliteResult into a
 * DbProcessResult. Reads are decoded from the JSON row arrays the executor returns, either as one
 * raw value or as a list of ConfigDO objects.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IConfigDbManager;
import com.taobao.acds.domain.ConfigDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * ACDS配置存储接口（配置表）
 *
 */
public class ConfigDbManager extends SqliteBaseManager implements IConfigDbManager {

    /**
     * Shared by getTableName and by the SQL built directly in the public methods, so table
     * creation and every statement address the same table.
     */
    final static String TABLE_NAME = "acdsSqliteConfigT";

    private boolean tableCreated = false;
    private Schema cachedSchema2 = null;


    @Override
    String getTableName() {
        return TABLE_NAME;
    }

    @Override
    String[] getPrimaryKeys() {
        return new String[]{"dsName"};
    }

    /**
     * The returned list becomes the schema's dataFieldList, which getSchema builds once and
     * caches.
     */
    @Override
    List<Schema.Field> getFields() {
        Schema.Field field1 = new Schema.Field("dsName", "txt");
        Schema.Field field2 = new Schema.Field("value", "txt");
        Schema.Field field3 = new Schema.Field("gmtCreate", "int");
        Schema.Field field4 = new Schema.Field("gmtModify", "int");
        List<Schema.Field> fields = new ArrayList<Schema.Field>();
        fields.add(field1);
        fields.add(field2);
        fields.add(field3);
        fields.add(field4);
        return fields;
    }

    /**
     * Inserts directly rather than through insertRecord, so no existence check is made first.
     * gmtCreate and gmtModify come from two separate clock reads.
     */
    @Override
    public synchronized DbProcessResult saveACDSConfiguration(String dsName, String configuration) {
        ensureTableExists();
        Schema schema = this.getSchema();
        JSONObject data = new JSONObject();
        data.put("dsName", dsName);
        data.put("value", configuration);
        data.put("gmtCreate", System.currentTimeMillis());
        data.put("gmtModify", System.currentTimeMillis());
        DbProcessResult r = null;
        SqliteResult rl = executeUpdate(SqlBuilder.generateInsertSql(TABLE_NAME, schema, data));
        //转换数据库返回结果
        r = rl != null ? new DbProcessResult<>(rl.isSuccess(), rl.code, rl.msg, rl.data) : DbProcessResult.FAIL_RESULT;
        return r;
    }

    /**
     * Passes dsName, the new value and gmtModify to generateUpdateSql. gmtCreate is not in the
     * record, so it is not part of this update's data.
     */
    @Override
    public synchronized DbProcessResult updateACDSConfiguration(String dsName, String configuration) {
        ensureTableExists();
        Schema schema = this.getSchema();
        JSONObject whereT = new JSONObject();
        whereT.put("dsName", dsName);
        whereT.put("value", configuration);
        whereT.put("gmtModify", System.currentTimeMillis());
        DbProcessResult r = null;
        SqliteResult rl = this.executeUpdate(SqlBuilder.generateUpdateSql(TABLE_NAME, schema, whereT));
        //转换数据库返回结果
        r = rl != null ? new DbProcessResult<>(rl.isSuccess(), rl.code, rl.msg, rl.data) : DbProcessResult.FAIL_RESULT;
        return r;
    }

    @Override
    public synchronized DbProcessResult removeACDSConfiguration(String dsName) {
        ensureTableExists();
        Schema schema = this.getSchema();
        JSONObject whereT = new JSONObject();
        whereT.put("dsName", dsName);
        DbProcessResult r = null;
        SqliteResult rl = this.executeUpdate(SqlBuilder.generateDeleteSql(TABLE_NAME, schema, whereT));
        //转换数据库返回结果
        r = rl != null ? new DbProcessResult<>(rl.isSuccess(), rl.code, rl.msg, rl.data) : DbProcessResult.FAIL_RESULT;
        return r;
    }

    /**
     * Selects only the value column for this dsName and unwraps it with convertSingleResult, so
     * callers get the raw configuration string rather than a ConfigDO.
     */
    @Override
    public synchronized DbProcessResult readACDSConfiguration(String dsName) {
        ensureTableExists();
        Schema schema = this.getSchema();
        JSONObject whereT = new JSONObject();
        whereT.put("dsName", dsName);
        DbProcessResult r = null;
        SqliteResult resultSet = executeSql(SqlBuilder.generateSelectFieldSql(TABLE_NAME, schema, "value", whereT), true, false);
        r = convertSingleResult(resultSet, schema);
        return r;
    }

    /**
     * Reads the value column of every row and decodes each one into a ConfigDO through
     * convertListResult.
     */
    @Override
    public synchronized DbProcessResult readACDSConfiguration() {
        ensureTableExists();
        Schema schema = this.getSchema();
        DbProcessResult r = null;
        String sql = SqlBuilder.generateSelectAllSql(TABLE_NAME, "value");
        SqliteResult rl = executeSql(sql, true, false);
        //转换数据库返回结果
        r = convertListResult(rl, schema);
        return r;
    }

    /**
     * Expects data shaped as an array of row arrays, e.g. [["{...}"],["{...}"]]. Each row's first
     * column is parsed as ConfigDO JSON, rows with no columns are skipped, and the list is
     * returned through JSON.toJSON. An empty array gives a successful result holding an empty
     * list. A null, failed or blank result, or any parse or cast error, gives FAIL_RESULT.
     */
    private DbProcessResult convertListResult(SqliteResult rl, Schema schema) {
        AcdsLogger.debug("SqliteConfigManagerImpl", "listResultConvert, result:{}, result.data:{}, schema:{}", rl, rl == null ? "" : rl.data, JSON.toJSONString(schema));
        DbProcessResult r;
        if (rl != null && rl.isSuccess() && !StringUtils.isBlank(rl.data)) {
            String resultRaw = rl.data;
            try {
                List jobj = new ArrayList();
                JSONArray ja = JSON.parseArray(resultRaw);
                if (ja != null && ja.size() > 0) {
                    for (Object obj : ja.toArray()) {
                        JSONArray objs = (JSONArray) obj;
                        if (objs.size() > 0) {
                            ConfigDO configDO = JSON.parseObject(objs.toArray()[0].toString(), ConfigDO.class);
                            jobj.add(configDO);
                        }

                    }
                }
                r = new DbProcessResult<>(rl.isSuccess(), rl.code, rl.msg, JSON.toJSON(jobj));
            } catch (Throwable t) {
                AcdsLogger.debug("SqliteConfigManagerImpl", "resultConvert exception:{}, result data:{}, schema:{}", t.toString(), rl.data, JSON.toJSONString(schema));
                r = DbProcessResult.FAIL_RESULT;
            }
        } else {
            r = DbProcessResult.FAIL_RESULT;
        }
        return r;
    }

    /**
     * Returns the first column of the first non-empty row as a string. When the array is empty or
     * every row is empty, the result is SUCCESS_RESULT, so an unmatched dsName still reports
     * success. Null, failed or blank input and parse errors give FAIL_RESULT.
     */
    private DbProcessResult convertSingleResult(SqliteResult rl, Schema schema) {
        AcdsLogger.debug("SqliteConfigManagerImpl", "resultConvert, result:{}, result.data:{}, schema:{}", rl, rl == null ? "" : rl.data, JSON.toJSONString(schema));
        DbProcessResult r;
        if (rl != null && rl.isSuccess() && !StringUtils.isBlank(rl.data)) {
            String resultRaw = rl.data;

            try {
                JSONArray ja = JSON.parseArray(resultRaw);
                if (ja != null && ja.size() > 0) {
                    for (Object obj : ja.toArray()) {
                        JSONArray objs = (JSONArray) obj;
                        if (objs.size() > 0) {
                            r = new DbProcessResult<>(rl.isSuccess(), rl.code, rl.msg, objs.toArray()[0].toString());
                            return r;
                        }

                    }
                }
            } catch (Throwable t) {
                AcdsLogger.debug("SqliteConfigManagerImpl", "resultConvert exception:{}, result data:{}, schema:{}", t.toString(), rl.data, JSON.toJSONString(schema));
                return DbProcessResult.FAIL_RESULT;
            }
            r = DbProcessResult.SUCCESS_RESULT;
        } else {
            r = DbProcessResult.FAIL_RESULT;
        }
        return r;
    }

}

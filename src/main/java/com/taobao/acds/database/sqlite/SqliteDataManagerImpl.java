/*
 * Manages named data tables in the shared SQLite database, with rows scoped to a user through an
 * ACDS_USERID column and tagged with an acds_v column. Before building SQL through
 * BroadcastSqlBuilder, most operations add these system fields to the caller's Schema in place.
 * createTable also makes ACDS_USERID part of the primary key. Statements run synchronously on
 * SqliteDatabase, and any thrown error becomes a SqliteResult with code -107. The interface
 * methods are synchronized on the instance, so they run one at a time per manager.
 */
package com.taobao.acds.database.sqlite;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.ISqliteDataManager;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.database.TqlDataDatabase;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SqliteDataManagerImpl implements ISqliteDataManager {
    private Map<String, Boolean> tableCache = new ConcurrentHashMap<>();

    public SqliteDataManagerImpl() {

    }


    /**
     * Deletes every row in the named table that belongs to the user id currently held in
     * AcdsConfig. The table name is concatenated as given.
     */
    @Override
    public synchronized SqliteResult clearData(String name) {
        String sql = "DELETE FROM " + name + " WHERE ACDS_USERID = '" + escapeSqlLiteral(AcdsConfig.getInstance().userId) + "';";
        SqliteResult result = executeSimple(sql);
        return result;
    }

    /**
     * Drops any existing table of this name first, so its rows are lost. The create runs only when
     * the drop succeeds; otherwise the drop's result is returned. A null schema or an empty name
     * returns SqliteResult.EMPTY without touching the database.
     */
    @Override
    public synchronized SqliteResult createTable(String tableName, Schema schema) {
        if (schema == null || TextUtils.isEmpty(tableName)) {
            return SqliteResult.EMPTY;
        }
        String sql = "DROP TABLE IF EXISTS " + tableName + ";";
        SqliteResult result = executeSimple(sql);
        if (result.isSuccess()) {
            this.addSystemFields(schema);
            this.ensureUserPrimaryKey(schema);
            sql = BroadcastSqlBuilder.generateCreateTbSql(tableName, schema);
            result = executeSimple(sql);
        }
        return result;
    }

    @Override
    public synchronized SqliteResult dropTable(String tableName) {
        String sql = "DROP TABLE IF EXISTS " + tableName + ";";
        return executeSimple(sql);
    }

    @Override
    public synchronized SqliteResult insertData(String tableName, Schema schema, JSONObject data) {
        if (schema == null || TextUtils.isEmpty(tableName)) {
            return SqliteResult.EMPTY;
        }
        this.addSystemFields(schema);
        String sql = BroadcastSqlBuilder.generateInsertSql(tableName, schema, data);
        SqliteResult result = executeSimple(sql);
        return result;
    }

    /**
     * All inserts are concatenated into one script and run with the transaction flag set, so they
     * are submitted together in a single call.
     */
    @Override
    public synchronized SqliteResult batchInsertData(String tableName, Schema schema, List<JSONObject> dataList) {
        if (schema == null || TextUtils.isEmpty(tableName)) {
            return SqliteResult.EMPTY;
        }
        this.addSystemFields(schema);
        StringBuilder sql = new StringBuilder();
        for (JSONObject data : dataList) {
            sql.append(BroadcastSqlBuilder.generateInsertSql(tableName, schema, data));
        }
        SqliteResult result = executeSql(sql.toString(), false, true);
        return result;
    }

    @Override
    public synchronized SqliteResult updateData(String tableName, Schema schema, JSONObject data) {

        this.addSystemFields(schema);
        String sql = BroadcastSqlBuilder.generateUpdateSql(tableName, schema, data);
        SqliteResult result = executeSimple(sql);
        return result;
    }

    @Override
    public synchronized SqliteResult deleteData(String tableName, Schema schema, JSONObject where) {
        if (schema == null || TextUtils.isEmpty(tableName)) {
            return SqliteResult.EMPTY;
        }
        this.addSystemFields(schema);

        String sql = BroadcastSqlBuilder.generateDeleteSql(tableName, schema, where);
        SqliteResult result = executeSimple(sql);
        return result;
    }


    /**
     * A missing table counts as success. For broadcast data sources, the rows stored under user id
     * 0 are deleted, whatever userId is passed.
     */
    @Override
    public synchronized SqliteResult cleanData(String tableName, String userId) {
        if (!SqliteDatabase.getInstance().isTableExist(tableName)) {
            return SqliteResult.SUCCESS;
        }
        boolean isNeed = BroadcastUtils.isBroadcastDS(tableName);
        String d = isNeed ? "0" : escapeSqlLiteral(userId);
        String sql = "DELETE FROM " + tableName + " WHERE ACDS_USERID = '" + d + "';";
        SqliteResult result = executeSimple(sql);
        return result;
    }

    /**
     * Uses the two-argument executeScriptSync, so no transaction flag is passed.
     */
    @Override
    public synchronized SqliteResult queryData(String tableName, Schema schema, JSONObject where) {
        if (schema == null || TextUtils.isEmpty(tableName)) {
            return SqliteResult.EMPTY;
        }

        this.addSystemFields(schema);

        String sql = BroadcastSqlBuilder.generateSelectSql(tableName, schema, where);
        AcdsLogger.debug("sqlite", "execute sql exception is {}", sql);
        SqliteResult r;
        try {
            r = SqliteDatabase.getInstance().executeScriptSync(true, sql);
        } catch (Throwable t) {
            AcdsLogger.error("sqlite", "execute sql exception ", t);
            r = new SqliteResult(-107, "", t.getMessage());
        }
        return r;
    }

    // 单引号转义，防止值破坏 SQL 字符串字面量
    private static String escapeSqlLiteral(String value) {
        // Doubles each single quote, e.g. O'Brien becomes O''Brien. A null stays null, and string
        // concatenation then writes it as the text null inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }

    private SqliteResult executeSimple(String sql) {
        return executeSql(sql, false, false);
    }

    /**
     * Unlike the base manager's executeSql, this does not log a failed result. Only thrown errors
     * are logged, and they are mapped to code -107.
     */
    private SqliteResult executeSql(String sql, boolean expectResult, boolean ensureTransaction) {
        AcdsLogger.debug("sqlite", "execute sql exception is {}", sql);
        SqliteResult r;
        try {
            r = SqliteDatabase.getInstance().executeScriptSync(expectResult, sql, ensureTransaction ? 1 : 0);
        } catch (Throwable t) {
            AcdsLogger.error("sqlite", "execute sql exception ", t);
            r = new SqliteResult(-107, "", t.getMessage());
        }
        return r;
    }

    // 通过 TqlDataDatabase 查询 sqlite 数据。
    public String fetchSqliteData(String tql) {
        AcdsLogger.warn("sql", "getSqliteData:" + tql);
        // Hands the query text and the SQLite database path to TqlDataDatabase and returns its
        // string unchanged. Unlike the other operations, it is not synchronized.
        String result = TqlDataDatabase.getInstance().getSqliteData(tql, SqliteDatabase.getInstance().DB_PATH);
        AcdsLogger.warn("sql", "getSqliteData return :" + result);
        return result;
    }

    @Override
    public synchronized SqliteResult queryAcdsV(String tableName, Schema schema, JSONObject where) {
        if (schema == null || TextUtils.isEmpty(tableName)) {
            return SqliteResult.EMPTY;
        }

        this.addSystemFields(schema);

        String sql = BroadcastSqlBuilder.generateSelectACDSVSql(tableName, schema, where);
        AcdsLogger.debug("sqlite", "execute sql exception is {}", sql);

        //执行查询，并返回
        SqliteResult r;
        try {
            r = SqliteDatabase.getInstance().executeScriptSync(true, sql);
        } catch (Throwable t) {
            AcdsLogger.error("sqlite", "execute sql exception ", t);
            // The message here is t.toString(), so it carries the exception class name as well as
            // its message.
            r = new SqliteResult(-107, "", t.toString());
        }
        return r;
    }

    /**
     * Adds ACDS_USERID (txt) and acds_v (int) to the field list only when they are absent, so
     * repeated calls on the same schema do not duplicate them. A null field list is first replaced
     * by a new one.
     */
    private void addSystemFields(Schema schema) {
        if (schema == null) {
            return;
        }
        if (schema.dataFieldList == null) {
            schema.dataFieldList = new ArrayList<>();
        }
        boolean hasUserId = false;
        boolean hasAcdsV = false;

        for (Schema.Field f : schema.dataFieldList) {
            if (!TextUtils.isEmpty(f.fn)) {
                if (f.fn.equals("ACDS_USERID")) {
                    hasUserId = true;
                } else if (f.fn.equals("acds_v")) {
                    hasAcdsV = true;
                }
            }
        }
        Schema.Field field1 = new Schema.Field("ACDS_USERID", "txt");
        Schema.Field field2 = new Schema.Field("acds_v", "int");

        if (!hasUserId) {
            schema.dataFieldList.add(field1);
        }
        if (!hasAcdsV) {
            schema.dataFieldList.add(field2);
        }
    }

    /**
     * Makes sure the first primary key includes ACDS_USERID. With no index map or no primary
     * entries, a new map is created that holds only that column. An empty column list is replaced
     * by it. Otherwise the column is appended when missing, e.g. [id] becomes [id, ACDS_USERID].
     * Only primary[0] is examined.
     */
    private void ensureUserPrimaryKey(Schema schema) {
        if (schema == null) {
            return;
        }
        if (schema.indexMap == null || schema.indexMap.primary == null || schema.indexMap.primary.length == 0) {
            schema.indexMap = new Schema.IndexMap();
            Schema.Primary p = new Schema.Primary();
            p.columnes = new String[]{"ACDS_USERID"};
            schema.indexMap.primary = new Schema.Primary[1];
            schema.indexMap.primary[0] = p;
        } else {
            Schema.Primary primary = schema.indexMap.primary[0];
            if (primary.columnes == null || primary.columnes.length == 0) {
                primary.columnes = new String[]{"ACDS_USERID"};
            } else {
                List<String> l = Arrays.asList(primary.columnes);
                if (!l.contains("ACDS_USERID")) {
                    String[] pl = new String[primary.columnes.length + 1];
                    int i = 0;
                    for (; i < primary.columnes.length; i++) {
                        pl[i] = primary.columnes[i];
                    }
                    pl[primary.columnes.length] = "ACDS_USERID";
                    primary.columnes = pl;
                }
            }
        }
    }


}

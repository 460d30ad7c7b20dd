/*
 * Base for managers that each own one SQLite table. Subclasses supply the table name, columns and
 * primary key, and the base turns them into a cached Schema. It creates the table once on demand
 * and offers insert, update, delete and select helpers built with SqlBuilder. All statements go
 * through the static executeSql, which runs them synchronously on the shared SqliteDatabase and
 * turns thrown errors into a failed SqliteResult. The subclasses call ensureTableExists before the
 * other helpers.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class SqliteBaseManager<T> {
    /**
     * Set once the table is known to exist or has been created. A failed create resets it, so the
     * next call tries again.
     */
    AtomicBoolean initialized = new AtomicBoolean(false);
    abstract String getTableName();

    abstract List<Schema.Field> getFields();

    abstract String[] getPrimaryKeys();

    /**
     * Built lazily by getSchema and never rebuilt, so later return values of getFields or
     * getPrimaryKeys are not seen by this instance.
     */
    Schema cachedSchema ;

    Schema getSchema() {
        if (cachedSchema != null) {
            return cachedSchema;
        }
        cachedSchema = new Schema();
        cachedSchema.dataFieldList = getFields();
        cachedSchema.indexMap = new Schema.IndexMap();
        cachedSchema.indexMap.primary = new Schema.Primary[1];
        Schema.Primary primary = new Schema.Primary();
        primary.columnes = getPrimaryKeys();
        cachedSchema.indexMap.primary[0] = primary;

        return cachedSchema;
    }

    /**
     * The flag is flipped before the existence check, so later calls skip the check entirely. Only
     * a failed create clears it again. If the table already exists, nothing is created.
     */
    synchronized void ensureTableExists() {
        AcdsLogger.debug("ACDS-SqliteBaseManagerImpl", "init -->");
        if (initialized.compareAndSet(false, true)) {
            if (!SqliteDatabase.getInstance().isTableExist(getTableName())) {
                // create table if not exist
                DbProcessResult r = createTableFromSchema();
                if (!r.success) {
                    initialized.set(false);
                }
                AcdsLogger.debug("ACDS-SqliteBaseManagerImpl", "init create table r-->" + getTableName());
            }
        }

    }

    DbProcessResult createTableFromSchema() {
        SqliteResult rl = executeUpdate(SqlBuilder.generateCreateTbSql(getTableName(), getSchema()));
        if (rl.isSuccess()) {
            return DbProcessResult.SUCCESS_RESULT;
        } else {
            return new DbProcessResult(false, 0, "sql delete fail:" + rl.msg + getTableName(), null);
        }
    }

    DbProcessResult deleteRecord(JSONObject records) {

        SqliteResult rl = executeUpdate(SqlBuilder.generateDeleteSql(getTableName(), getSchema(), records));
        if (rl.isSuccess()) {
            return DbProcessResult.SUCCESS_RESULT;
        } else {
            return new DbProcessResult(false, 0, "sql delete fail:" + rl.msg + getTableName(), null);

        }
    }

    /**
     * Selects the constant column 1 for the matching row. True means at least one row matched; a
     * query error or an empty result both read as false.
     */
    boolean exists(JSONObject records) {

        DbProcessResult<String> r = selectField("1", records);
        return r.success;

    }

    /**
     * Refuses with "record already exist" when a row matches, which lets callers such as
     * saveCacheValue fall back to updateRecord.
     */
    DbProcessResult insertRecord(JSONObject records) {
        if (exists(records)) {
            return new DbProcessResult(false, 0, "record already exist", null);
        } else {
            SqliteResult rl = executeUpdate(SqlBuilder.generateInsertSql(getTableName(), getSchema(), records));
            if (rl.isSuccess()) {
                return DbProcessResult.SUCCESS_RESULT;
            } else {
                return new DbProcessResult(false, 0, "sql insert fail:" + rl.msg + getTableName(), null);

            }
        }
    }


    DbProcessResult updateRecord(JSONObject records) {
        SqliteResult rl = executeUpdate(SqlBuilder.generateUpdateSql(getTableName(), getSchema(), records));
        if (rl.isSuccess()) {
            return DbProcessResult.SUCCESS_RESULT;

        } else {
            return new DbProcessResult(false, 0, "sql insert fail:" + rl.msg + getTableName(), null);
        }
    }

    String buildUpdateSql(JSONObject records) {
        return SqlBuilder.generateUpdateSql(getTableName(), getSchema(), records);
    }

    /**
     * Returns the first column of the first row, e.g. [["v"],["w"]] gives v. An empty array, a
     * null or non-array first element, or a parse error gives an empty string.
     */
    String extractFirstValue(String jsonResultString) {
        try {
            JSONArray ja = JSON.parseArray(jsonResultString);
            if (ja != null && ja.size() > 0) {
                JSONArray objs = (JSONArray) ja.get(0);
                return objs.getString(0);
            }
        } catch (Throwable t) {
            // ignore error
        }
        return "";

    }

    /**
     * A successful query whose text is at most two characters, e.g. [], is reported as a failure
     * with code -1006. Otherwise rl.data is overwritten with the extracted first value before it
     * is returned.
     */
    DbProcessResult<String> selectField(String fieldName, JSONObject records) {
        SqliteResult rl = executeQuery(SqlBuilder.generateSelectFieldSql(getTableName(), getSchema(), fieldName, records));
        if (rl.isSuccess()) {
            if (rl.data.length() <= 2) {  // empty string for empty array["[]"]
                return new DbProcessResult(false, -1006, "sql select empty:" + rl.msg + getTableName(), null);

            } else {
                rl.data = extractFirstValue(rl.data);
                return new DbProcessResult(rl.data);

            }

        } else {
            return new DbProcessResult(false, 0, "sql select fail:" + rl.msg + getTableName(), null);

        }
    }

    /**
     * Uses the same empty check as selectField, but with code 0, and returns the whole JSON text
     * unparsed.
     */
    DbProcessResult<String> runSelectSql(String sql) {
        SqliteResult rl = executeQuery(sql);
        if (rl.isSuccess()) {
            if (rl.data.length() <= 2) {  // empty string for empty array["[]"]
                return new DbProcessResult(false, 0, "sql select empty:" + rl.msg + getTableName(), null);

            } else {
                return new DbProcessResult(rl.data);

            }

        } else {
            return new DbProcessResult(false, 0, "sql select fail:" + rl.msg + getTableName(), null);

        }
    }

    DbProcessResult<String> querySelectField(String fieldName, JSONObject records) {
        return runSelectSql(SqlBuilder.generateSelectFieldSql(getTableName(), getSchema(), fieldName, records));
    }

    protected SqliteResult executeUpdate(String sql) {
        return executeSql(sql, false, false);

    }
    protected SqliteResult executeQuery(String sql) {
        return executeSql(sql, true, false);

    }

    /**
     * Static, so subclasses can call it with their own flags. ensureTransaction maps to 1 or 0 for
     * executeScriptSync, and any Throwable becomes code -107 with the exception message.
     */
    public static SqliteResult executeSql(String sql, boolean expectResult, boolean ensureTransaction) {
        AcdsLogger.debug("ACDS-SqliteBaseManagerImpl", "execute sql {}", sql);
        SqliteResult r;
        try {
            r = SqliteDatabase.getInstance().executeScriptSync(expectResult, sql, ensureTransaction ? 1 : 0);
            if (!r.isSuccess()) {
                AcdsLogger.debug("ACDS-SqliteBaseManagerImpl", "execute sql failed result: {}", r);

            }
        } catch (Throwable t) {
            AcdsLogger.error("ACDS-SqliteBaseManagerImpl", "execute sql exception ", t);
            r = new SqliteResult(-107, "", t.getMessage());

        }
        return r;

    }

}

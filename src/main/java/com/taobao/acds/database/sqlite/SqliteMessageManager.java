/*
 * Persists MessageDO objects in one SQLite table keyed by msgId. Each whole object is stored as
 * JSON in the value column, and dsName, status, userId and a few counters are copied into their
 * own columns so SQL can filter on them. The insert, update, delete, query, clean and select
 * methods first call ensureTable, which creates the table lazily. They then build a Schema with
 * buildSchema, get a SQL string from SqlBuilder or the local build*Sql helpers, and run it through
 * the base class. Query results are rewritten afterwards: queryData reduces the first row to its
 * value cell, and selectBatch and selectDsNames reduce every row to its first cell.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.ISqliteMessageManager;
import com.taobao.acds.database.SqliteDatabase;
import com.taobao.acds.domain.MessageDO;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.Schema.Field;
import com.taobao.acds.domain.Schema.IndexMap;
import com.taobao.acds.domain.Schema.Primary;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;
import com.taobao.acds.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class SqliteMessageManager extends SqliteBaseManager implements ISqliteMessageManager {

    /**
     * Written and read only inside ensureTable; a false value after the check is what releases
     * initializing for another attempt.
     */
    private volatile boolean tableReady = false;
    /**
     * Stays true after a successful check, so later calls to ensureTable do no database work at
     * all; it goes back to false after a failed creation or an exception.
     */
    private AtomicBoolean initializing = new AtomicBoolean(false);


    // creates the message table once; a failed attempt allows a retry on the next call
    private void ensureTable() {
        try {
            // Only the caller that flips the flag checks for or creates the table. Later callers
            // skip this block.
            if (initializing.compareAndSet(false, true)) {
                if (!SqliteDatabase.getInstance().isTableExist("acdsSqliteMessageT")) {
                    SqliteResult sqliteResult = createTable();
                    tableReady = sqliteResult.isSuccess();
                    AcdsLogger.debug("SqliteMessageManagerImpl", "create message table {}", tableReady);
                }
                else {
                    tableReady = true;
                }

                if (!tableReady) {
                    initializing.set(false);
                }
            }

        } catch (Throwable t) {
            // This also covers an exception thrown by isTableExist or createTable, so that case is
            // retried on the next call as well.
            initializing.set(false);
        }
    }


    @Override
    String getTableName() {
        return "acdsSqliteMessageT";
    }

    /**
     * Lists the same ten columns, in the same order, as buildSchema builds separately, so a column
     * change has to be made in both places.
     */
    @Override
    List<Field> getFields() {
        Field dsName = new Field("dsName", "txt");
        Field value = new Field("value", "txt");
        Field gmtCreate = new Field("gmtCreate", "int");
        Field gmtModify = new Field("gmtModify", "int");
        Field msgId = new Field("msgId", "int");
        Field status = new Field("status", "int");
        Field inTime = new Field("inTime", "int");
        Field visitTime = new Field("visitTime", "int");
        Field userId = new Field("userId", "txt");
        Field processCount = new Field("processCount", "int");

        List<Field> fieldList = new ArrayList<Field>();
        fieldList.add(dsName);
        fieldList.add(value);
        fieldList.add(gmtCreate);
        fieldList.add(gmtModify);
        fieldList.add(msgId);
        fieldList.add(status);
        fieldList.add(inTime);
        fieldList.add(visitTime);
        fieldList.add(userId);
        fieldList.add(processCount);
        return fieldList;
    }

    /**
     * msgId alone is the key, matching the primary index that buildSchema declares.
     */
    @Override
    String[] getPrimaryKeys() {
        String[] primary = {"msgId"};
        return primary;
    }




    /**
     * Drops the table outright; unlike createTable it does not build it again afterwards.
     */
    @Override
    public SqliteResult clearData() {
        String sql = "DROP TABLE IF EXISTS acdsSqliteMessageT;";
        return executeUpdate(sql);
    }

    /**
     * Any existing table is dropped before the new one is created from buildSchema, so calling
     * this on a populated table discards every stored message. ensureTable calls it only when the
     * table is absent. The result of the DROP is ignored, and only the CREATE result is returned.
     */
    @Override
    public synchronized SqliteResult createTable() {
        Schema schema = this.buildSchema();
        String deleteSql = "DROP TABLE IF EXISTS acdsSqliteMessageT;";
        executeUpdate(deleteSql);

        String createSql = SqlBuilder.generateCreateTbSql("acdsSqliteMessageT", schema);
        return executeUpdate(createSql);
    }

    /**
     * Both md and md.dataItem must be non-null, since both are dereferenced directly. The value
     * column receives the whole MessageDO as JSON, while status, inTime, visitTime, userId and
     * processCount are also copied into columns for filtering.
     */
    @Override
    public synchronized SqliteResult insertData(long msgId, MessageDO md) {
        ensureTable();

        Schema resultSchema = this.buildSchema();

        JSONObject insertJson = new JSONObject();
        insertJson.put("dsName", md.dsName);
        insertJson.put("value", JSON.toJSONString(md));
        // gmtCreate and gmtModify come from two separate clock reads, so they can differ by a
        // millisecond.
        insertJson.put("gmtCreate", System.currentTimeMillis());
        insertJson.put("gmtModify", System.currentTimeMillis());
        // The row key is the msgId argument; nothing here reads an id from md.
        insertJson.put("msgId", msgId);

        insertJson.put("status", md.status);
        insertJson.put("inTime", md.inTime);
        insertJson.put("visitTime", md.visitTime);
        insertJson.put("userId", md.dataItem.userId);
        insertJson.put("processCount", md.processCount);

        String insertSql = SqlBuilder.generateInsertSql("acdsSqliteMessageT", resultSchema, insertJson);
        return executeUpdate(insertSql);
    }

    /**
     * Sends the same column set as insertData except gmtCreate, with msgId, the primary key,
     * identifying the row. The same non-null requirement on md and md.dataItem applies.
     */
    @Override
    public synchronized SqliteResult updateData(long msgId, MessageDO md) {
        ensureTable();

        Schema resultSchema = this.buildSchema();
        JSONObject updateJson = new JSONObject();
        updateJson.put("dsName", md.dsName);
        updateJson.put("value", JSON.toJSONString(md));
        updateJson.put("gmtModify", System.currentTimeMillis());
        updateJson.put("msgId", msgId);

        updateJson.put("status", md.status);
        updateJson.put("inTime", md.inTime);
        updateJson.put("visitTime", md.visitTime);
        updateJson.put("userId", md.dataItem.userId);
        updateJson.put("processCount", md.processCount);

        String updateSql = SqlBuilder.generateUpdateSql("acdsSqliteMessageT", resultSchema, updateJson);
        return executeUpdate(updateSql);
    }

    /**
     * Only msgId is supplied, so the delete is limited to the row with that key.
     */
    @Override
    public synchronized SqliteResult deleteData(long msgId) {
        ensureTable();
        Schema resultSchema = this.buildSchema();
        JSONObject deleteJson = new JSONObject();
        deleteJson.put("msgId", msgId);

        String deleteSql = SqlBuilder.generateDeleteSql("acdsSqliteMessageT", resultSchema, deleteJson);
        return executeUpdate(deleteSql);
    }

    /**
     * If the query succeeds, data ends up holding the stored MessageDO JSON from the value column.
     * It ends up as an empty string when no row matches or the row has the wrong cell count. A
     * failed result is returned untouched.
     */
    @Override
    public synchronized SqliteResult queryData(long msgId) {
        ensureTable();
        Schema resultSchema = this.buildSchema();

        JSONObject selectJson = new JSONObject();
        selectJson.put("msgId", msgId);
        String queryDataSql = SqlBuilder.generateSelectStarSql("acdsSqliteMessageT", resultSchema, selectJson);

        SqliteResult result = executeSql(queryDataSql, true, false);
        convertResult(result, resultSchema);
        return result;
    }


    /**
     * Expects data to be a JSON array of rows, each row a JSON array of cells in buildSchema's
     * column order, because queryData selects every column. For example, a single ten-cell row
     * ["ds1","{...}",...] leaves data as "{...}", the cell at the value position (index 1).
     */
    private void convertResult(SqliteResult result, Schema schema) {
        String dbName = "SqliteMessageManagerImpl";
        AcdsLogger.debug(dbName, "objectResultConvert, result:{}, result.data:{}, schema:{}", result, result==null?"":result.data, JSON.toJSONString(schema));

        if (result == null || result.isSuccess() == false) {
            return;
        }

        if(StringUtils.isBlank(result.data)){
            return ;
        }

        String originResult = result.data;
        try {
            JSONArray allRecord = JSON.parseArray(originResult);
            if (allRecord == null || allRecord.size() <= 0) {// not data,for null
                result.data = "";
                return;
            }
            // Only the first row is used; any further rows are ignored.
            JSONArray record = (JSONArray) allRecord.toArray()[0];

            // A cell count other than the schema's ten columns means cells cannot be matched to
            // fields by position, so data is cleared instead.
            if (record.size() != schema.dataFieldList.size()) {// invalid result
                result.data = "";
                return;
            }

            int index = 0;
            // Walks cells and schema fields together by index; the method returns at the value
            // field, so cells after it are never examined.
            for (Object onecell : record.toArray()) {
                Field dateField = schema.dataFieldList.get(index++);

                if (dateField.fn.equals("value")) {
                    result.data = onecell.toString();
                    return;
                }
            }
        } catch (Throwable t) {
            // On a parse or cast failure, data keeps its original text and the result stays marked
            // successful.
            AcdsLogger.debug(dbName, "resultConvert exception:{}, result data:{}, schema:{}", t.toString(), result.data, JSON.toJSONString(schema));
        }
    }

    @Override
    public synchronized SqliteResult clean(String dsName, String userId) {
        ensureTable();
        String sql = this.buildCleanSql(dsName, userId);
        return executeUpdate(sql);
    }

    /**
     * Returns the same DELETE statement that clean would run, without running it. Unlike clean,
     * this method is not synchronized, though it still calls ensureTable.
     */
    @Override
    public String getCleanSql(String dsName, String userId) {
        ensureTable();
        return this.buildCleanSql(dsName, userId);
    }

    /**
     * Blank data is reported as FAIL, the same as a failed query.
     */
    @Override
    public synchronized SqliteResult selectBatch(String dsName, String userId, long updatelogId, int limit) {
        ensureTable();
        String sql = this.buildSelectBatchSql(1, dsName, userId, updatelogId, limit);

        SqliteResult sqliteResult = executeSql(sql, true, false);

        if (sqliteResult == null || sqliteResult.isSuccess() == false) {
            return SqliteResult.FAIL;
        }

        if(StringUtils.isBlank(sqliteResult.data)){
            return SqliteResult.FAIL;
        }

        String originResult = sqliteResult.data;

        try {
            List<String> resultArray = new ArrayList<String>();
            // Each row holds only the value column, so data becomes a flat JSON array of stored
            // MessageDO strings: [["{a}"],["{b}"]] becomes ["{a}","{b}"]. Rows with no cells are
            // skipped.
            JSONArray allRecord = JSON.parseArray(originResult);
            if (allRecord != null && allRecord.size() > 0) {
                for(Object obj : allRecord.toArray()){
                    if(((JSONArray)obj).size() > 0){
                        resultArray.add(((JSONArray)obj).toArray()[0].toString());
                    }
                }
            }
            sqliteResult.data = JSON.toJSONString(resultArray);
        }
        catch (Throwable t) {
            // If parsing fails, the original row data is returned with the result still marked
            // successful.
            AcdsLogger.debug("SqliteMessageManagerImpl", "selectBatch exception:{}, dsName:{}, userId:{}, from:{}, limit:{}",
                    t.toString(),
                    dsName,
                    userId,
                    updatelogId,
                    limit);
        }
        return sqliteResult;
    }



    /**
     * Runs the query through SqliteDatabase.executeScriptSync directly rather than executeSql, and
     * flattens rows the way selectBatch does, e.g. [["ds1"],["ds2"]] becomes ["ds1","ds2"]. Unlike
     * selectBatch, a parse error here returns FAIL.
     */
    @Override
    public synchronized SqliteResult selectDsNames(String userId) {
        ensureTable();
        String sql = this.buildDsNameSql(1, userId);

        SqliteResult result;
        try {
            result = SqliteDatabase.getInstance().executeScriptSync(true, sql, 0);
            if (result != null && result.isSuccess() && !StringUtils.isBlank(result.data)) {
                String originResult = result.data;
                List<String> resultArray = new ArrayList<String>();
                JSONArray allRecord = JSON.parseArray(originResult);
                if (allRecord != null && allRecord.size() > 0) {
                    for(Object obj : allRecord.toArray()){
                        if(((JSONArray)obj).size() > 0){
                            resultArray.add(((JSONArray)obj).toArray()[0].toString());
                        }
                    }
                }
                result.data = JSON.toJSONString(resultArray);
            }
            else {
                result = SqliteResult.FAIL;
            }
        }
        catch (Throwable t) {
            AcdsLogger.debug("SqliteMessageManagerImpl", "selectDsNames exception:{}, userId:{}",
                    t.toString(),
                    userId);
            result = SqliteResult.FAIL;
        }
        return result;
    }

    /**
     * Rows stored under userId '0' match for every user, so shared data sources are listed
     * alongside the user's own. For status 1 and userId u1 the text is SELECT DISTINCT dsName FROM
     * acdsSqliteMessageT WHERE status=1 AND userId in ('u1','0') GROUP BY dsName ORDER BY msgId.
     */
    public String buildDsNameSql(int status, String userId) {
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT DISTINCT ").append("dsName");
        sb.append(" FROM ").append("acdsSqliteMessageT");
        sb.append(" WHERE ");
        sb.append("status").append("=").append(status);
        sb.append(" AND ");
        sb.append("userId").append(" in ").append("('").append(escapeSqlLiteral(userId)).append("','0')");
        sb.append(" GROUP BY ").append("dsName");
        sb.append(" ORDER BY ").append("msgId");
        return sb.toString();
    }

    /**
     * Selects only the value column of rows after updatelogId, lowest msgId first, capped at
     * limit. For example, ds1, u1, status 1, updatelogId 5 and limit 10 give WHERE status=1 AND
     * userId in ('u1','0') AND msgId>5 AND dsName='ds1' ORDER BY msgId LIMIT 10. For a broadcast
     * source the list becomes ('0','0').
     */
    public String buildSelectBatchSql(int status, String dsName, String userId,
            long updatelogId, int limit) {
        String fixUserId = userId;
        if (BroadcastUtils.isBroadcastDS(dsName)) { // 如果是broacast类型的ds，使用特殊userId
            fixUserId = "0";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SELECT ").append("value");
        sb.append(" FROM ").append("acdsSqliteMessageT");
        sb.append(" WHERE ");
        sb.append("status").append("=").append(status);
        sb.append(" AND ");
        sb.append("userId").append(" in ").append(" ('").append(escapeSqlLiteral(fixUserId)).append("','0')");
        sb.append(" AND ");
        // The bound is exclusive: a row whose msgId equals updatelogId is not returned.
        sb.append("msgId").append(">").append(updatelogId);
        sb.append(" AND ");
        sb.append("dsName").append("=").append("'").append(escapeSqlLiteral(dsName)).append("'");
        sb.append(" ORDER BY ").append("msgId");
        sb.append(" LIMIT ").append(limit);
        return sb.toString();
    }
    
    /**
     * With a null userId on a non-broadcast source, the userId condition is omitted and every row
     * of that dsName is deleted. A broadcast source only ever deletes rows with userId '0'. For
     * example, ds1 and u1 give DELETE FROM acdsSqliteMessageT WHERE dsName='ds1' AND userId='u1'.
     */
    public String buildCleanSql(String dsName, String userId) {
        String fixUserId = userId;
        if (BroadcastUtils.isBroadcastDS(dsName)) { // 如果是broacast类型的ds，使用特殊userId
            fixUserId = "0";
        }
        StringBuilder sb = new StringBuilder();
        sb.append("DELETE FROM ").append("acdsSqliteMessageT");
        sb.append(" WHERE ");
        sb.append("dsName").append("=").append("'").append(escapeSqlLiteral(dsName)).append("'");
        if (fixUserId != null) {
            sb.append(" AND ");
            sb.append("userId").append("=").append("'").append(escapeSqlLiteral(fixUserId)).append("'");
        }
        return sb.toString();
    }

    // doubles single quotes so a value can be placed inside an SQL string literal
    private static String escapeSqlLiteral(String value) {
        // A null value returns null, which StringBuilder.append writes as the four letters null
        // inside the quotes.
        return value == null ? null : value.replace("'", "''");
    }



    /**
     * Built fresh on every call. convertResult maps query cells to these fields by position, so
     * this order must match the table's column order; the primary index on msgId matches
     * getPrimaryKeys.
     */
    private Schema buildSchema() {
        Schema resultSchema = new Schema();
        Field dsName = new Field("dsName", "txt");
        Field value = new Field("value", "txt");
        Field gmtCreate = new Field("gmtCreate", "int");
        Field gmtModify = new Field("gmtModify", "int");
        Field msgId = new Field("msgId", "int");
        Field status = new Field("status", "int");
        Field inTime = new Field("inTime", "int");
        Field visitTime = new Field("visitTime", "int");
        Field userId = new Field("userId", "txt");
        Field processCount = new Field("processCount", "int");

        List<Field> fieldList = new ArrayList<Field>();
        fieldList.add(dsName);
        fieldList.add(value);
        fieldList.add(gmtCreate);
        fieldList.add(gmtModify);
        fieldList.add(msgId);
        fieldList.add(status);
        fieldList.add(inTime);
        fieldList.add(visitTime);
        fieldList.add(userId);
        fieldList.add(processCount);
        resultSchema.dataFieldList = fieldList;

        Primary primaryIndex = new Primary();
        String[] primary = {"msgId"};
        primaryIndex.columnes = primary;
        Primary[] indexArray = {primaryIndex};
        IndexMap indexmap = new IndexMap();
        indexmap.primary = indexArray;

        resultSchema.indexMap = indexmap;
        return resultSchema;
    }
}

/*
 * Operations on the tables of synced rows, each reporting through a SqliteResult. Most of them
 * take the table name plus the Schema describing its columns.
 */
package com.taobao.acds.database;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.sqlite.SqliteResult;
import com.taobao.acds.domain.Schema;

import java.util.List;

/**
 * Tables of synced business data, one per data source, shaped by its Schema.
 */
public interface ISqliteDataManager {
    SqliteResult clearData(String name);

    SqliteResult createTable(String tableName, Schema schema);

    SqliteResult dropTable(String tableName);

    SqliteResult insertData(String tableName, Schema schema, JSONObject data);

    /**
     * Writes a list of rows in one call, with one Schema for all of them.
     */
    SqliteResult batchInsertData(String tableName, Schema schema, List<JSONObject> dataList);

    SqliteResult updateData(String tableName, Schema schema, JSONObject data);

    SqliteResult deleteData(String tableName, Schema schema, JSONObject where);

    /**
     * Takes a table name and a userId but no Schema, unlike clearData, which takes a single name.
     */
    SqliteResult cleanData(String tableName, String userId);

    SqliteResult queryData(String tableName, Schema schema, JSONObject where);

    /**
     * Takes the same arguments as queryData.
     */
    SqliteResult queryAcdsV(String tableName, Schema schema, JSONObject where);
}

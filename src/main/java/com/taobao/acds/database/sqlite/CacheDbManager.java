/*
 * Stores string values by key in a three-column SQLite table (key, value, modification time), and
 * the base class creates that table on first use. Saving tries an insert and falls back to an
 * update when that fails, so a save acts as an upsert. Loading returns the value column of the
 * matching row, and removing deletes by key.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.List;

public class CacheDbManager extends SqliteBaseManager {

    /**
     * The holder class is loaded, and the instance built, on the first call here, not when
     * CacheDbManager itself is loaded.
     */
    public static CacheDbManager instance() {
        return InstanceHolder.instance;
    }


    @Override
    String getTableName() {
        return "cacheT";
    }

    @Override
    List<Schema.Field> getFields() {
        List<Schema.Field> fields = new ArrayList<Schema.Field>();
        fields.add(new Schema.Field("ckey", "txt"));
        fields.add(new Schema.Field("cvalue", "txt"));
        fields.add(new Schema.Field("gmtModify", "int"));
        return fields;
    }

    @Override
    String[] getPrimaryKeys() {
        return new String[]{"ckey"};
    }


    public boolean saveCacheValue(String cacheKey, String value) {
        AcdsLogger.debug("ACDS-SqliteCacheDbManager", "save cacheKey {} , value {}-->", cacheKey, value);
        ensureTableExists();
        JSONObject jobj = new JSONObject();
        jobj.put("ckey", cacheKey);
        jobj.put("cvalue", value);
        jobj.put("gmtModify", System.currentTimeMillis());
        // insertRecord fails when the key already has a row or when the insert fails. The update
        // then rewrites cvalue and gmtModify.
        boolean r = insertRecord(jobj).success;
        if (!r) {
            r = updateRecord(jobj).success;
        }
        return r;
    }

    public String loadCacheValue(String cacheKey) {
        AcdsLogger.debug("ACDS-SqliteCacheDbManager", "load  cacheKey {} -->", cacheKey);
        ensureTableExists();
        JSONObject jobj = new JSONObject();
        jobj.put("ckey", cacheKey);
        DbProcessResult<String> rl = selectField("cvalue", jobj);
        // A missing row or a failed query both give null. A row whose value cannot be parsed gives
        // an empty string.
        if (rl.success) {
            return rl.data;
        } else {
            return null;
        }
    }

    public boolean removeCacheValue(String cacheKey) {
        AcdsLogger.debug("ACDS-SqliteCacheDbManager", "delete  cacheKey {} -->", cacheKey);
        ensureTableExists();
        JSONObject jobj = new JSONObject();
        jobj.put("ckey", cacheKey);
        return deleteRecord(jobj).success;
    }

    private static class InstanceHolder {
        private static CacheDbManager instance = new CacheDbManager();
    }
}

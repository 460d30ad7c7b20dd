/*
 * Persists SubscribeDO records in the subscribeT table, keyed by userId and dsName, by serialising
 * the whole object into the json column and parsing that column back on read. Every method calls
 * ensureTableExists first. Writes try an insert and fall back to an update. Reads take the text
 * that the base class's select helpers return and decode it as JSON, turning empty text, malformed
 * text or a failed query into a failed DbProcessResult with a short message.
 */
package com.taobao.acds.database.sqlite;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteSubscribeManager;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.Schema;
import com.taobao.acds.domain.SubscribeDO;
import com.taobao.acds.utils.AcdsLogger;

import java.util.ArrayList;
import java.util.List;

public class SqliteSubscribeManager extends SqliteBaseManager implements ISqliteSubscribeManager {

    @Override
    String getTableName() {
        return "subscribeT";
    }

    @Override
    List<Schema.Field> getFields() {
        List<Schema.Field> fieldList = new ArrayList<Schema.Field>();
        fieldList.add(new Schema.Field("dsName", "txt"));
        fieldList.add(new Schema.Field("userId", "int"));
        fieldList.add(new Schema.Field("status", "int"));
        fieldList.add(new Schema.Field("subscribetime", "int"));
        fieldList.add(new Schema.Field("successtime", "int"));
        fieldList.add(new Schema.Field("json", "txt"));
        return fieldList;
    }

    @Override
    String[] getPrimaryKeys() {
        return new String[] { "userId", "dsName" };
    }

    @Override
    public synchronized DbProcessResult<SubscribeDO> queryDO(String dsName, String userId) {
        ensureTableExists();
        JSONObject param = new JSONObject();
        param.put("dsName", dsName);
        param.put("userId", userId);

        DbProcessResult dbProcessResult = selectField("json", param);
        DbProcessResult result;
        if (dbProcessResult.success) {
            String resultData = (String) dbProcessResult.data;
            // Text of length 0 or 1 is treated as no record; anything longer must parse as a
            // single SubscribeDO, or the call fails with "bad record" followed by the raw text.
            if (resultData.length() > 1) {
                try {
                    SubscribeDO subscribeDO = JSON.parseObject(resultData, SubscribeDO.class);
                    result = new DbProcessResult(subscribeDO);
                } catch (Exception e) {
                    result = new DbProcessResult(false, 0, "bad record" + (String) dbProcessResult.data, null);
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
    public synchronized DbProcessResult insertUpdateDO(SubscribeDO subscribeDO) {
        ensureTableExists();
        // fastjson turns the object's properties into a map. The json snapshot is taken before
        // gmtModify is added, so the stored JSON lacks that timestamp.
        JSONObject value = (JSONObject) JSON.toJSON(subscribeDO);
        value.put("json", value.toJSONString());
        value.put("gmtModify", System.currentTimeMillis());
        DbProcessResult processResult = insertRecord(value);
        // Any insert failure, including a row that already exists for the key pair, falls through
        // to an update.
        if (processResult.success) {
            AcdsLogger.debug("ACDS-SqliteSubscribeManagerImpl", "saveACDSDataStatus " + processResult);
        } else {
            // 插入失败时改为更新。
            processResult = updateRecord(value);
        }
        return processResult;
    }

    @Override
    public String getUpdateSql(SubscribeDO subscribeDO) {
        ensureTableExists();
        JSONObject value = (JSONObject) JSON.toJSON(subscribeDO);
        value.put("json", value.toJSONString());
        value.put("gmtModify", System.currentTimeMillis());
        return buildUpdateSql(value);
    }

    @Override
    public synchronized DbProcessResult<List<SubscribeDO>> queryDOList(String userId) {
        ensureTableExists();
        JSONObject param = new JSONObject();
        param.put("userId", userId);

        // querySelectField returns every matching row, and each row is an array whose first
        // element is the json column text.
        DbProcessResult dbProcessResult = querySelectField("json", param);
        DbProcessResult result;
        if (dbProcessResult.success) {
            String resultData = (String) dbProcessResult.data;
            if (resultData.length() > 1) {
                try {
                    JSONArray array = JSON.parseArray(resultData);
                    List data = new ArrayList();
                    for (int i = 0; i < array.size(); i++) {
                        JSONArray recordArr = array.getJSONArray(i);
                        // Each row becomes one SubscribeDO. Any unparsable row makes the whole
                        // list call fail.
                        SubscribeDO subscribeDO = JSON.parseObject(recordArr.getString(0), SubscribeDO.class);
                        data.add(subscribeDO);
                    }

                    result = new DbProcessResult(data);
                } catch (Exception e) {
                    result = new DbProcessResult(false, 0, "bad record" + (String) dbProcessResult.data, null);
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
    public synchronized DbProcessResult clearDataSource(String dsName) {
        ensureTableExists();
        JSONObject param = new JSONObject();
        // Only dsName is matched, so this removes the data source's subscription for every user.
        param.put("dsName", dsName);

        DbProcessResult deleteInfo = deleteRecord(param);
        return deleteInfo;
    }

    @Override
    public synchronized DbProcessResult delete(String dsName) {
        ensureTableExists();
        // The user comes from the AcdsConfig singleton, so only the current user's row for dsName
        // is deleted.
        String userId = AcdsConfig.getInstance().userId;

        JSONObject param = new JSONObject();
        param.put("dsName", dsName);
        param.put("userId", userId);

        DbProcessResult deleteInfo = deleteRecord(param);
        return deleteInfo;
    }
}

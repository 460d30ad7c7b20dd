/*
 * Maps LocalWriteLogDO write-log entries onto the write-log database manager from ServiceLocator
 * and turns its DbProcessResult answers into plain Java values. Writes and deletes pass the
 * entry's identifying fields to the manager: user, data source, key, sub-key, sub-version and
 * type. Reads receive JSON text in result.data and parse it with fastjson into LocalWriteLogDO
 * lists. From these they return the first row's status or sub-version, the row count, or the whole
 * list. Database failures are logged through android.util.Log and reported as null or false.
 */
package com.taobao.acds.database.dao.operationlog;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IWriteLogDbManager;
import com.taobao.acds.database.dao.DaoArgumentChecker;
import com.taobao.acds.domain.LocalWriteLogDO;
import com.taobao.acds.utils.ServiceLocator;

import java.util.List;

public class LocalWriteLogDAOImpl implements LocalWriteLogDAO {
    private IWriteLogDbManager writeLogDbManager;


    /**
     * Looks up the manager once; every method shares this reference for the instance's lifetime.
     */
    public LocalWriteLogDAOImpl() {
        writeLogDbManager = ServiceLocator.getInstance(IWriteLogDbManager.class);
    }

    /**
     * Saves one write-log entry and returns the key the database generated. It returns null when
     * the argument is null or when the save does not succeed with data.
     */
    @Override
    public Long insert(LocalWriteLogDO localWriteLogDO) {
        if (localWriteLogDO == null) {
            return null;
        }
        // validate arguments
        DaoArgumentChecker.checkInsertArgs(localWriteLogDO);

        DbProcessResult result;
        // A non-empty subKey selects the overload that also stores the sub-key. A null or empty
        // subKey uses the overload without it.
        if (!TextUtils.isEmpty(localWriteLogDO.subKey)) {
            result = writeLogDbManager.saveACDSData(localWriteLogDO.userId, localWriteLogDO.dsName, localWriteLogDO.key, localWriteLogDO.subKey, localWriteLogDO.subVersion, localWriteLogDO.type,
                localWriteLogDO.data, localWriteLogDO.status);
        } else {
            result = writeLogDbManager.saveACDSData(localWriteLogDO.userId, localWriteLogDO.dsName, localWriteLogDO.key, localWriteLogDO.subVersion, localWriteLogDO.type, localWriteLogDO.data, localWriteLogDO.status);
        }

        Long generatedKey = null;
        if (result.success && result.data != null) {
            Log.d("LocalWriteLogDAO.insert", String.format("callbackId:%d insert data to db SUCCESS, errorcode: %s, msg: %s",
                result.callbackId, result.code, result.msg));
            // result.data holds JSON text whose "__id" field is the generated key. If that field
            // is absent, getLong returns null, and so does this method, even though the save
            // succeeded.
            JSONObject jsonObject = JSON.parseObject(result.data.toString());
            generatedKey = jsonObject.getLong("__id");
        } else {
            Log.e("LocalWriteLogDAO.insert", String.format("callbackId:%d insert data to db failed, errorcode: %s, msg: %s",
                result.callbackId, result.code, result.msg));
        }

        return generatedKey;
    }

    /**
     * Deletes the entries matching the six identifying fields and returns the manager's success
     * flag. The outcome is logged at debug level whether or not it succeeded.
     */
    @Override
    public boolean delete(LocalWriteLogDO localWriteLogDO) {
        if (localWriteLogDO == null) {
            return false;
        }
        // validate arguments
        DaoArgumentChecker.checkInsertArgs(localWriteLogDO);

        DbProcessResult result = writeLogDbManager.deleteACDSData(localWriteLogDO.userId, localWriteLogDO.dsName, localWriteLogDO.key, localWriteLogDO.subKey, localWriteLogDO.subVersion, localWriteLogDO.type);

        Log.d("LocalWriteLogDAO.delete", String.format("delete data to db resultForJson  errorcode: %s, msg: %s",
            result.code, result.msg));
        return result.success;
    }

    /**
     * Takes the same inputs as delete but routes them to the manager's sub-version delete; the log
     * tag is shared with delete.
     */
    @Override
    public boolean deleteSubVersion(LocalWriteLogDO localWriteLogDO) {
        if (localWriteLogDO == null) {
            return false;
        }
        // validate arguments
        DaoArgumentChecker.checkInsertArgs(localWriteLogDO);

        DbProcessResult result = writeLogDbManager.deleteACDSSubVersionData(localWriteLogDO.userId, localWriteLogDO.dsName, localWriteLogDO.key, localWriteLogDO.subKey, localWriteLogDO.subVersion, localWriteLogDO.type);

        Log.d("LocalWriteLogDAO.delete", String.format("delete data to db resultForJson  errorcode: %s, msg: %s",
            result.code, result.msg));
        return result.success;
    }

    /**
     * Queries with the entry's fields, including its status. It returns the status of the first
     * row, or null when the argument is null, the query fails, or the parsed list is empty.
     */
    @Override
    public Integer getStatus(LocalWriteLogDO localWriteLogDO) {
        if (localWriteLogDO == null) {
            return null;
        }
        // validate arguments
        DaoArgumentChecker.checkInsertArgs(localWriteLogDO);

        DbProcessResult result = writeLogDbManager.queryACDSData(localWriteLogDO.userId, localWriteLogDO.dsName, localWriteLogDO.key, localWriteLogDO.subKey, localWriteLogDO.subVersion,
            localWriteLogDO.type, localWriteLogDO.status);

        Integer status = null;
        // A success that carries null data is logged and handled as a failure.
        if (result.success && result.data != null) {
            List<LocalWriteLogDO> localWriteLogDOS = JSON.parseArray(result.data.toString(), LocalWriteLogDO.class);

            // Only the first row is read, so when several rows come back, their order in the
            // manager's JSON decides the answer.
            if (localWriteLogDOS.size() > 0) {
                status = localWriteLogDOS.get(0).status;
            }
        } else {
            Log.e("LocalWriteLogDAO.query", String.format("query data to db failed, errorcode: %s, msg: %s",
                result.code, result.msg));
        }
        return status;
    }

    /**
     * Runs the same query as getStatus but returns the first row's subVersion, with the same null
     * cases.
     */
    @Override
    public String getVersion(LocalWriteLogDO localWriteLogDO) {
        if (localWriteLogDO == null) {
            return null;
        }

        DbProcessResult result = writeLogDbManager.queryACDSData(localWriteLogDO.userId, localWriteLogDO.dsName, localWriteLogDO.key, localWriteLogDO.subKey, localWriteLogDO.subVersion,
            localWriteLogDO.type, localWriteLogDO.status);

        String subVersion = null;
        if (result.success && result.data != null) {
            List<LocalWriteLogDO> localWriteLogDOS = JSON.parseArray(result.data.toString(), LocalWriteLogDO.class);

            if (localWriteLogDOS.size() > 0) {
                subVersion = localWriteLogDOS.get(0).subVersion;
            }
        } else {
            Log.e("LocalWriteLogDAO.query", String.format("query data to db failed, errorcode: %s, msg: %s",
                result.code, result.msg));
        }
        return subVersion;
    }

    /**
     * Counts the entries for a user, data source, key and sub-key by fetching them and taking the
     * list size. Null, not 0, signals a failed query; a successful empty array gives 0.
     */
    @Override
    public Integer getCount(String userId, String dsName, String key, String subKey) {
        Integer size = null;
        DbProcessResult result = writeLogDbManager.queryACDSData(userId, dsName, key, subKey, null, null, null);

        if (result.success && result.data != null) {
            List<LocalWriteLogDO> localWriteLogDOS = JSON.parseArray(result.data.toString(), LocalWriteLogDO.class);
            size = localWriteLogDOS.size();
        } else {
            Log.e("LocalWriteLogDAO.query", String.format("query data to db failed, errorcode: %s, msg: %s",
                result.code, result.msg));
        }

        return size;
    }

    /**
     * Returns the parsed entries for the four fields, or null when the query fails, so callers
     * must check for null before iterating.
     */
    @Override
    public List<LocalWriteLogDO> query(String userId, String dsName, String key, String subKey) {
        List<LocalWriteLogDO> localWriteLogDOS = null;
        DbProcessResult result = writeLogDbManager.queryACDSData(userId, dsName, key, subKey, null, null, null);

        if (result.success && result.data != null) {
            localWriteLogDOS = JSON.parseArray(result.data.toString(), LocalWriteLogDO.class);
        } else {
            Log.e("LocalWriteLogDAO.query", String.format("query data to db failed, errorcode: %s, msg: %s",
                result.code, result.msg));
        }
        return localWriteLogDOS;
    }

    /**
     * Passes only userId, with every other filter set to null, to list that user's entries; it
     * returns null on failure, as query does.
     */
    @Override
    public List<LocalWriteLogDO> queryAll(String userId) {
        List<LocalWriteLogDO> localWriteLogDOS = null;
        DbProcessResult result = writeLogDbManager.queryACDSData(userId, null, null, null, null, null, null);

        if (result.success && result.data != null) {
            localWriteLogDOS = JSON.parseArray(result.data.toString(), LocalWriteLogDO.class);
        } else {
            Log.e("LocalWriteLogDAO.query", String.format("query data to db failed, errorcode: %s, msg: %s",
                result.code, result.msg));
        }

        return localWriteLogDOS;
    }
}

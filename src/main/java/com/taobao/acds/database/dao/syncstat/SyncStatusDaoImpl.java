/*
 * Stores and reads sync status records, keyed by user and data source, by forwarding each call to
 * an IStatusDbManager fetched from ServiceLocator when the DAO is built. Write methods answer a
 * null record with ERROR_ARG, or with an empty SQL string, and otherwise pass the record's fields
 * on. Read methods unwrap the manager's result: a status is parsed to an Integer, and JSON text in
 * data is parsed with fastjson into DataSyncStatusDO objects.
 */
package com.taobao.acds.database.dao.syncstat;

import com.alibaba.fastjson.JSON;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.IStatusDbManager;
import com.taobao.acds.database.dao.DaoArgumentChecker;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.utils.ServiceLocator;

import java.util.List;

public class SyncStatusDaoImpl implements SyncStatusDAO {
	/**
	 * Fetched once, at construction, so every call on this instance goes to the same manager.
	 */
	private IStatusDbManager statusDbManager = ServiceLocator.getInstance(IStatusDbManager.class);

	@Override
	public DbProcessResult insert(DataSyncStatusDO o) {
		if (o == null) {
			return DbProcessResult.ERROR_ARG;
		} else {
			DaoArgumentChecker.checkInsertArgs(o);

			return statusDbManager.saveACDSDataStatus(o.userId, o.dsName, o.status, o.gmtCreate, o.gmtModify);
		}
	}

	@Override
	public DbProcessResult update(DataSyncStatusDO o) {
		if (o == null) {
			return DbProcessResult.ERROR_ARG;
		} else {
			DaoArgumentChecker.checkInsertArgs(o);

			return statusDbManager.updateACDSDataStatus(o.userId, o.dsName, o.status, o.lstCmdId);
		}
	}

	@Override
	public String getUpdateSql(DataSyncStatusDO o) {
		if (o == null) {
			return "";
		} else {
			DaoArgumentChecker.checkInsertArgs(o);

			return statusDbManager.getUpdateSql(o.userId, o.dsName, o.status, o.lstCmdId);
		}
	}

	/**
	 * Delete needs only userId and dsName, and it runs no argument check.
	 */
	@Override
	public DbProcessResult delete(DataSyncStatusDO o) {
		if (o == null) {
			return DbProcessResult.ERROR_ARG;
		} else {
			return statusDbManager.deleteACDSDataStatus(o.userId, o.dsName);
		}
	}

	@Override
	public DbProcessResult<Integer> readACDSDataStatus(String userId, String dsName) {
		DbProcessResult temp = statusDbManager.readACDSDataStatus(userId, dsName);
		// A failed result, a null result or null data gives a result holding 0, not an error;
		// otherwise the text of data is parsed, so "3" becomes 3.
		if (temp != null && temp.success && temp.data != null) {
			return new DbProcessResult<Integer>(Integer.parseInt(temp.data.toString()));
		} else {
			return new DbProcessResult<Integer>(0);
		}

	}

	@Override
	public DbProcessResult<DataSyncStatusDO> readACDSDataStatusRecord(String userId, String dsName) {
		DbProcessResult temp = statusDbManager.readACDSDataStatusRecord(userId, dsName);
		// Only a String payload is parsed, as one JSON object; a failed result or a non-string
		// payload is returned unchanged.
		if (temp != null && temp.success && temp.data != null && temp.data instanceof String) {
			return new DbProcessResult<DataSyncStatusDO>(
					JSON.parseObject(temp.data.toString(), DataSyncStatusDO.class));
		} else {
			return temp;
		}
	}

	@Override
	public DbProcessResult<List<DataSyncStatusDO>> getAll(String userId) {
		DbProcessResult temp = statusDbManager.readAllACDSDataStatus(userId);
		if (temp != null && temp.success && temp.data != null && temp.data instanceof String) {
			return new DbProcessResult<List<DataSyncStatusDO>>(
					JSON.parseArray(temp.data.toString(), DataSyncStatusDO.class));
		} else {
			return temp;
		}
	}

    @Override
    public DbProcessResult updateStatus(String userId, String dsName, int oldStatus, int newStatus, DataSyncStatusDO o) {
        DbProcessResult temp = statusDbManager.updateStatus(userId, dsName, oldStatus, newStatus,o);
        // A String payload is parsed as a JSON array, so on success the result holds a List of
        // records; anything else is returned as the manager gave it.
        if (temp != null && temp.success && temp.data != null && temp.data instanceof String) {
            return new DbProcessResult<List<DataSyncStatusDO>>(
                    JSON.parseArray(temp.data.toString(), DataSyncStatusDO.class));
        } else {
            return temp;
        }
    }
}

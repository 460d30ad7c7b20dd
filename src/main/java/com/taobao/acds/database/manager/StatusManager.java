/*
 * Reads and writes per-data-source sync status records through SyncStatusDAO. Writes
 * (saveOrUpdateStatus, deleteStatus, setStatus, updateStatus) run under one ReentrantLock. Because
 * that lock is reentrant, setStatus can hold it while calling saveOrUpdateStatus, which locks
 * again. getStatus inserts a default record when none is found, so a read can also write. The
 * build*Sql methods prepare the same changes as SQL text through the DAO without executing them
 * and without taking the lock.
 */
package com.taobao.acds.database.manager;

import android.text.TextUtils;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.dao.syncstat.SyncStatusDAO;
import com.taobao.acds.domain.AcdsConfig;
import com.taobao.acds.domain.DataSyncStatusDO;
import com.taobao.acds.utils.AcdsLogger;

import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 状态数据管理工具类
 *
 */
public class StatusManager {
    public static final String TAG = "StatusManager";
    private Semaphore writeSemaphore = new Semaphore(1);

    private SyncStatusDAO syncStatusDao;

    /**
     * Exposed through lock()/unlock() so callers can group several calls; each lock() needs an
     * unlock() from the same thread, as ReentrantLock throws IllegalMonitorStateException when a
     * non-owner unlocks.
     */
    private Lock lock = new ReentrantLock();

    public StatusManager(SyncStatusDAO dao) {
        syncStatusDao = dao;
    }

    public void lock() {
        lock.lock();
    }

    public void unlock() {
        lock.unlock();
    }


    /**
     * The user id comes from AcdsManager's domainConfig; when it is null or empty, ERROR_ARG is
     * returned without touching the DAO.
     */
    public DbProcessResult<List<DataSyncStatusDO>> getAllStatuses() {
        String userId = AcdsManager.getInstance().domainConfig.userId;
        if (TextUtils.isEmpty(userId)) {
            return DbProcessResult.ERROR_ARG;
        }
        return syncStatusDao.getAll(userId);
    }

    public void refresh() {
        reload();
        getAllStatuses();
    }

    public void reload() {
    }

    private String normalizeName(String dataSource) {
        return dataSource;
    }

    /**
     * Reads the record for AcdsConfig's user id. If the read fails, returns no data or a record
     * with an empty dsName, a fresh record is inserted and returned instead: for a missing "ds1"
     * that is lstCmdId 0 and both timestamps now. If that insert fails the result is FAIL_RESULT,
     * so a successful result always carries data.
     */
    public DbProcessResult<DataSyncStatusDO> getStatus(String dataSourceName) {
        DbProcessResult<DataSyncStatusDO> dssdo = null;
        dataSourceName = normalizeName(dataSourceName);
        dssdo = syncStatusDao.readACDSDataStatusRecord(AcdsConfig.getInstance().userId, dataSourceName);
        if (dssdo == null || !dssdo.success || dssdo.data == null || TextUtils.isEmpty(dssdo.data.dsName)) {
            DataSyncStatusDO dataSyncStatus = new DataSyncStatusDO();
            dataSyncStatus.dsName = dataSourceName;
            dataSyncStatus.lstCmdId = 0l;
            dataSyncStatus.userId = AcdsConfig.getInstance().userId;
            dataSyncStatus.gmtCreate = System.currentTimeMillis();
            dataSyncStatus.gmtModify = System.currentTimeMillis();
            DbProcessResult insertResult = syncStatusDao.insert(dataSyncStatus);
            if (insertResult != null && insertResult.success) {
                AcdsLogger.debug(TAG,
                        "new status {} , {} insert to db success ~", dataSourceName);
                dssdo = new DbProcessResult(dataSyncStatus);
            } else {
                AcdsLogger.debug(TAG,
                        "new status {} , {} insert to db fail, can't get nomal status ~", dataSourceName);
                dssdo = DbProcessResult.FAIL_RESULT;
            }
        } else {
            AcdsLogger.debug(TAG,
                    "query {} , {} from db success and add to cache ~", dataSourceName);
        }
        return dssdo;
    }

    /**
     * Insert first and fall back to update when the insert is not successful. A null from insert
     * makes result.success throw, which is caught as FAIL_RESULT; the finally block unlocks even
     * on that early return.
     */
    public DbProcessResult saveOrUpdateStatus(final DataSyncStatusDO dssdo) {
        DbProcessResult result = null;
        try {
            AcdsLogger.debug(TAG, "saveOrUpdate before lock, dsName:{}, userId:{}, status:{}", dssdo.dsName, dssdo.status);
            lock();
            AcdsLogger.debug(TAG, "saveOrUpdate after lock, dsName:{}, userId:{}, status:{}", dssdo.dsName, dssdo.status);
            result = syncStatusDao.insert(dssdo);
            if (!result.success) {
                AcdsLogger.debug(TAG,
                        "insert {}, {} fail, try to update ~", dssdo.dsName);
                result = syncStatusDao.update(dssdo);
                AcdsLogger.debug(TAG,
                        "save {} , {} , resultForJson is {} ~", dssdo.dsName,
                        result == null ? "null" : result.success);
            }
        } catch (Throwable t) {
            return DbProcessResult.FAIL_RESULT;
        } finally {
            AcdsLogger.debug(TAG, "saveOrUpdate before unlock, dsName:{}, userId:{}, status:{}", dssdo.dsName, dssdo.status);
            unlock();
            AcdsLogger.debug(TAG, "saveOrUpdate after unlock, dsName:{}, userId:{}, status:{}", dssdo.dsName, dssdo.status);
        }
        return result;
    }

    /**
     * 生成更新语句
     */
    public String buildUpdateSql(final DataSyncStatusDO dssdo) {
        // Only asks the DAO for the update statement, without executing it or locking. Any
        // throwable yields "", otherwise the DAO's value is passed through.
        String result = "";
        try {
                try {
                    result = syncStatusDao.getUpdateSql(dssdo);
                    AcdsLogger.debug(TAG,
                            "getUpdateSql {} , {} , resultForJson is {} ~", dssdo.dsName,
                            result == null ? "null" : result);
                } catch (Throwable t) {
                    return "";
                }
            return result;
        } finally {
        }
    }

    /**
     * The key object carries only dsName. SchemaManager calls this when a data source's schema
     * eTag rises, and aborts its save if this fails.
     */
    public DbProcessResult deleteStatus(String dsName) {
        try {
            lock();
            DataSyncStatusDO dsdo = new DataSyncStatusDO();
            dsdo.dsName = dsName;
            DbProcessResult dbR = syncStatusDao.delete(dsdo);
            return dbR;
        } catch (Throwable t) {
            return DbProcessResult.FAIL_RESULT;
        } finally {
            unlock();
        }
    }

    /*
     * 更新sync status状态
     */
    public DbProcessResult setStatus(String dataSourceName, int status, Long lst) {
        // The read-modify-write runs within one lock hold so concurrent setStatus calls cannot
        // interleave. saveOrUpdateStatus re-locks (hold count 2) and releases its own level.
        // Example: setStatus("ds1", 2, 15L) with no row first inserts the lstCmdId 0 default via
        // getStatus, then saves status 2 and lstCmdId 15.
        try {
            lock();
            DbProcessResult<DataSyncStatusDO> dssdo = getStatus(dataSourceName);
            if (dssdo != null && dssdo.success && dssdo.data != null) {
                dssdo.data.status = status;
                dssdo.data.lstCmdId = lst;
                dssdo.data.gmtModify = System.currentTimeMillis();
                DbProcessResult rs = saveOrUpdateStatus(dssdo.data);
                return rs;
            } else {
                return DbProcessResult.FAIL_RESULT;
            }
        } catch (Throwable t) {
            return DbProcessResult.FAIL_RESULT;
        } finally {
            unlock();
        }
    }

    /**
     * Same field changes as setStatus but returns SQL instead of saving and takes no lock;
     * getStatus can still insert the default row. Returns "" when the status is unavailable or
     * anything throws.
     */
    public String buildStatusUpdateSql(String dataSourceName, int status, Long lst) {
        String result = "";
        try {
                try {
                    DbProcessResult<DataSyncStatusDO> dssdo = getStatus(dataSourceName);
                    if (dssdo != null && dssdo.success && dssdo.data != null) {
                        dssdo.data.status = status;
                        dssdo.data.lstCmdId = lst;
                        dssdo.data.gmtModify = System.currentTimeMillis();
                        result = buildUpdateSql(dssdo.data);
                    } else {
                        return "";
                    }
                } catch (Throwable t) {
                    return "";
                }
            return result;
        } finally {
        }
    }

    /**
     * Hands both the old and the new status, plus the record, to the DAO under the lock; a null
     * DAO result makes result.success throw and becomes FAIL_RESULT.
     */
    public DbProcessResult updateStatus(String userId, String dsName, int oldStatus, int newStatus, DataSyncStatusDO dssdo) {
        DbProcessResult result = null;
        try {
            AcdsLogger.debug(TAG, "updateStatus before lock, dsName:{}, userId:{}, oldStatus:{}, newStatus:{}, result:{}", userId, dsName, oldStatus, newStatus);
            lock();
            AcdsLogger.debug(TAG, "updateStatus after lock, dsName:{}, userId:{}, oldStatus:{}, newStatus:{}, result:{}", userId, dsName, oldStatus, newStatus);
            result = syncStatusDao.updateStatus(userId, dsName, oldStatus, newStatus, dssdo);
            if (!result.success) {
                AcdsLogger.debug(TAG, "updateStatus dsName:{}, userId:{}, oldStatus:{}, newStatus:{}, result:{}", userId, dsName, oldStatus, newStatus, result == null ? "null" : result.success);
            }
        } catch (Throwable t) {
            return DbProcessResult.FAIL_RESULT;
        } finally {
            AcdsLogger.debug(TAG, "updateStatus before unlock, dsName:{}, userId:{}, oldStatus:{}, newStatus:{}, result:{}", userId, dsName, oldStatus, newStatus);
            unlock();
            AcdsLogger.debug(TAG, "updateStatus after unlock, dsName:{}, userId:{}, oldStatus:{}, newStatus:{}, result:{}", userId, dsName, oldStatus, newStatus);
        }
        return result;
    }
}

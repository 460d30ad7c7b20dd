/*
 * Keeps one subscription record per data source and user in an ISqliteSubscribeManager store and
 * moves it between statuses: INIT on create or reset, SUBSCRIBE_DOING, SUBSCRIBE_SUCCESS,
 * SUBSCRIBE_FAIL and LOCAL_UNSUBSCRIBE. Most transitions query the record, change its status and
 * save it with insertUpdateDO, returning false when there is no record or the save fails.
 * Broadcast data sources share one record under user id "0": saving rewrites the user id to "0",
 * and querying reads with "0" and then puts the caller's id back on the returned object.
 * getSubscribeSql only builds SQL for LOCAL_STOP and does not save.
 */
package com.taobao.acds.database.manager;

import com.taobao.acds.database.DbProcessResult;
import com.taobao.acds.database.ISqliteSubscribeManager;
import com.taobao.acds.domain.SubscribeDO;
import com.taobao.acds.utils.AcdsLogger;
import com.taobao.acds.utils.BroadcastUtils;
import com.taobao.acds.utils.ServiceLocator;

/**
 *
 * 订阅状态管理
 *
 */
public class SubscribeManager {

    /**
     * Resolved lazily by ensureManager, which every public method reaches before using the store.
     */
    ISqliteSubscribeManager sqliteManager;

    public static SubscribeManager instance() {
        return SubscribeManagerHolder.instance;
    }

    private static class SubscribeManagerHolder {
        private static SubscribeManager instance = new SubscribeManager();
    }

    void ensureManager() {
        if (sqliteManager == null) {
            sqliteManager = ServiceLocator.getInstance(ISqliteSubscribeManager.class);
        }
    }

    private String buildKey(String dsName, String userId) {
        return dsName + "|" + userId;
    }

    /**
     * Returns the object whether or not the save succeeded; for a broadcast data source its userId
     * is "0" afterwards, because saveSubscribe rewrote it.
     */
    public SubscribeDO createSubscribe(String dsName, String userId) {
        SubscribeDO sdo = new SubscribeDO();
        sdo.setDsName(dsName);
        sdo.status = SubscribeDO.SUB_STATUS_INIT;
        sdo.userId = userId;
        sdo.setGmtCreate(System.currentTimeMillis());
        sdo.setGmtModify(System.currentTimeMillis());
        saveSubscribe(sdo);
        return sdo;
    }

    /**
     * For broadcast data source "b" and user "u1", reads row ("b", "0") and returns it with userId
     * "u1". Returns null when the query is not successful.
     */
    public SubscribeDO querySubscribe(String dsName, String userId) {
        SubscribeDO sdo = null;
        ensureManager();
        String subscribeUserId = userId;
        if (BroadcastUtils.isBroadcastDS(dsName)) {
            subscribeUserId = "0";
            AcdsLogger.debug("acds-SubscribeManager", "getSubscribeInfo user id change to  " +
                    subscribeUserId + " ds:" + dsName + ", userid=" + userId);
        }
        DbProcessResult<SubscribeDO> ret = sqliteManager.queryDO(dsName, subscribeUserId);
        if (ret.success) {
            sdo = ret.data;
            sdo.userId = userId;
        }
        return sdo;
    }

    /**
     * Changes the caller's object: a broadcast record leaves with userId "0".
     */
    private boolean saveSubscribe(SubscribeDO sdo) {
        ensureManager();
        if (BroadcastUtils.isBroadcastDS(sdo.getDsName())) {
            AcdsLogger.debug("acds-SubscribeManager",
                    "store broadcast subscribe status for userid = 0 ds:" + sdo.getDsName());
            sdo.userId = "0";
        }
        DbProcessResult result = sqliteManager.insertUpdateDO(sdo);
        if (result.success) {
            buildKey(sdo.getDsName(), sdo.getUserId());
            return true;
        }
        return false;
    }

    /**
     * Applies the same "0" rewrite, then returns the store's update SQL without writing anything.
     */
    private String buildSubscribeSql(SubscribeDO sdo) {
        ensureManager();
        if (BroadcastUtils.isBroadcastDS(sdo.getDsName())) {
            AcdsLogger.debug("acds-SubscribeManager",
                    "store broadcast subscribe status for userid = 0 ds:" + sdo.getDsName());
            sdo.userId = "0";
        }
        String updateSql = sqliteManager.getUpdateSql(sdo);
        return updateSql;
    }


    /**
     * 发起订阅动作, 设置状态并记录订阅时间
     */
    public boolean subscribe(String dsName, String userId) {
        // Does not create a missing record; without one it returns false, and createSubscribe is
        // what adds it.
        boolean ret = false;
        ensureManager();
        SubscribeDO sdo = querySubscribe(dsName, userId);
        if (sdo != null) {
            sdo.setStatus(SubscribeDO.SUB_STATUS_SUBSCRIBE_SUCCESS);
            sdo.subscribetime = System.currentTimeMillis();
            ret = saveSubscribe(sdo);
        }
        return ret;
    }

    /**
     * 设置为订阅成功状态, updateTime为true时更新订阅时间
     */
    public boolean markSubscribed(SubscribeDO sdo, boolean updateTime) {
        // Works on the caller's object without re-reading it; with updateTime false the earlier
        // subscribetime is kept.
        boolean ret = false;
        ensureManager();
        if (sdo != null) {
            sdo.setStatus(SubscribeDO.SUB_STATUS_SUBSCRIBE_SUCCESS);
            if (updateTime) {
                sdo.subscribetime = System.currentTimeMillis();
            }

            ret = saveSubscribe(sdo);
        }
        return ret;
    }

    /**
     * Marks the subscription as failed (SUB_STATUS_SUBSCRIBE_FAIL); the record is kept.
     */
    public boolean markSubscribeFailed(String dsName, String userId) {
        boolean ret = false;
        ensureManager();
        SubscribeDO sdo = querySubscribe(dsName, userId);
        if (sdo != null) {
            sdo.setStatus(SubscribeDO.SUB_STATUS_SUBSCRIBE_FAIL);
            ret = saveSubscribe(sdo);
        }
        return ret;
    }
    /**
     * 暂停订阅
     */
    public boolean suspend(String dsName, String userId) {
        boolean ret = false;
        ensureManager();
        SubscribeDO sdo = querySubscribe(dsName, userId);
        if (sdo != null) {
            sdo.setStatus(SubscribeDO.SUB_STATUS_LOCAL_UNSUBSCRIBE);
            ret = saveSubscribe(sdo);
        }
        return ret;
    }

    public String getSubscribeSql(String dsName, String userId) {
        // The LOCAL_STOP status is set only on the queried copy, so the stored row stays unchanged
        // until the caller runs the SQL; "" when there is no record.
        String ret = "";
        ensureManager();
        SubscribeDO sdo = querySubscribe(dsName, userId);
        if (sdo != null) {
            sdo.setStatus(SubscribeDO.SUB_STATUS_LOCAL_STOP);
            ret = buildSubscribeSql(sdo);
        }
        return ret;
    }

    /**
     * 重置为初始状态
     */
    public boolean resetSubscribe(String dsName, String userId) {
        boolean ret = false;
        ensureManager();
        SubscribeDO sdo = querySubscribe(dsName, userId);
        if (sdo != null) {
            // Only the status goes back to INIT; subscribetime and the other fields keep their
            // stored values.
            sdo.setStatus(SubscribeDO.SUB_STATUS_INIT);
            ret = saveSubscribe(sdo);
        }
        return ret;
    }

    /**
     * Marks the subscription as in progress (SUB_STATUS_SUBSCRIBE_DOING) before the request is sent.
     */
    public boolean markSubscribing(SubscribeDO sdo) {
        boolean ret = false;
        ensureManager();
        if (sdo != null) {
            sdo.setStatus(SubscribeDO.SUB_STATUS_SUBSCRIBE_DOING);
            ret = saveSubscribe(sdo);
        }
        return ret;
    }

    /**
     * True only when the store reports success for clearing the named data source.
     */
    public boolean clearDataSource(String dsName) {
        ensureManager();
        DbProcessResult result = sqliteManager.clearDataSource(dsName);
        if (result.success) {
            return true;
        }
        return false;
    }

}

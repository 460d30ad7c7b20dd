/*
 * Holds an in-memory list of local write log rows for the current user, loaded from
 * LocalWriteLogDAO. It removes entries from the table and, when the list is loaded, from that list
 * too.
 */
package com.taobao.acds.database.manager;

import com.taobao.acds.AcdsManager;
import com.taobao.acds.database.dao.operationlog.LocalWriteLogDAO;
import com.taobao.acds.domain.DataItem;
import com.taobao.acds.domain.LocalWriteLogDO;

import java.util.Iterator;
import java.util.List;

/**
 * 本地写日志管理器
 * 
 */
public class LocalWriteLogManager {
    /**
     * 缓存
     */
    private List<LocalWriteLogDO> logs;

    /**
     * 本地写日志操作接口
     */
    private LocalWriteLogDAO logDao;

    public LocalWriteLogManager(LocalWriteLogDAO logDao) {
        this.logDao = logDao;
    }

    /**
     * 加载日志
     * 
     */
    public void loadLogs() {
        // Replaces the cache with all rows stored for the user id in the current domain config.
        logs = logDao.queryAll(AcdsManager.getInstance().domainConfig.userId);
    }

    /**
     * 清空日志
     * 
     */
    public void clearLogs() {
        // Until loadLogs runs again, removeLog only deletes from the database.
        logs = null;
    }

    /**
     * 删除日志，包括数据库中和缓存中
     */
    public boolean removeLog(LocalWriteLogDO ldo) {
        boolean ok = logDao.deleteSubVersion(ldo);
        if (ok) {
            if (this.logs != null) {
                // An entry is dropped only if user, data source, key, subKey and type all match
                // and its subVersion is not newer. For example, an entry with subVersion 5 is
                // removed for a request with 7 but kept for one with 3.
                Iterator<LocalWriteLogDO> logs = this.logs.iterator();
                while (logs.hasNext()) {
                    LocalWriteLogDO log = logs.next();
                    if (log.userId.equals(ldo.userId) && log.dsName.equals(ldo.dsName)
                            && log.key.equals(ldo.key) && log.subKey != null
                            && log.subKey.equals(ldo.subKey) && log.subVersion != null
                            && Long.parseLong(log.subVersion) <= Long.parseLong(ldo.subVersion)
                            && log.type == ldo.type) {
                        logs.remove();
                    }
                }
            }
        }
        return ok;
    }

    /**
     * 移除与数据项对应的本地日志
     */
    public void removeItemLog(DataItem item) {
        LocalWriteLogDO ldo = this.toLog(item);
        if (ldo != null) {
            removeLog(ldo);
        }
    }

    /**
     * Maps a data item to a log filter: delete gives type 2, add gives type 1, and update leaves
     * type unset. Expire, null or any other operate gives null, so nothing is removed. subVersion
     * is copied only when positive.
     */
    private LocalWriteLogDO toLog(DataItem item) {
        LocalWriteLogDO log = new LocalWriteLogDO();
        if (item != null) {
            log.userId = item.userId;
            if (item.operate != null && !item.operate.equals("expire")) {
                if (item.operate.equals("delete")) {
                    log.type = 2;
                } else if (item.operate.equals("add")) {
                    log.type = 1;
                } else if (item.operate.equals("update")) {
                    // update 不设置类型
                } else {
                    return null;
                }

                if (0 < item.subVersion) {
                    log.subVersion = String.valueOf(item.subVersion);
                }
                log.dsName = item.dsName;
                return log;
            }
        }
        return null;
    }
}
